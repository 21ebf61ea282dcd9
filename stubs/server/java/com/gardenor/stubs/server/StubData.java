package com.gardenor.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Era, completion and Smart servers: the data set (cities with their airports,
 * companies, partners, payment cards), read from the JSON files of the data folder.
 */
public class StubData {

    public static class City {
        int id;
        String name;
        String code;
        String country;
        String countryISO;
        double latitude;
        double longitude;
        int utcOffset;
        List<String> keywords = new ArrayList<>();
        List<Airport> airports = new ArrayList<>();
    }

    public static class Airport {
        String code;
        String name;
        double latitude;
        double longitude;
    }

    public static class Company {
        String code;
        String nom;
        String mode;
        /** Home country of an airline; with a hub, it is a network carrier, else a low-cost one. */
        String country;
        String hub;
        /** Cities a rail operator serves, or countries a bus operator serves; empty means everywhere. */
        List<String> cities = new ArrayList<>();
        List<String> countries = new ArrayList<>();
        double factor = 1;
    }

    public static class Partner {
        int id;
        String nom;
        List<String> modes = new ArrayList<>();
        /** Companies this partner sells; empty means all of its modes' companies. */
        List<String> carriers = new ArrayList<>();
        List<String> cards = new ArrayList<>();
        double serviceFee;
        double cardFeeFactor;
        double priceFactor = 1;
        int offers;
    }

    public static class Card {
        String code;
        String longName;
        int position;
        boolean activated;
        double fixed;
        double percent;
    }

    final List<City> mCities;
    final List<Company> mCompanies;
    final List<Partner> mPartners;
    final List<Card> mCards;
    private final Map<String, City> mCityByCode = new HashMap<>();
    private final Map<String, City> mCityByAirport = new HashMap<>();
    private final Map<String, Airport> mAirportByCode = new HashMap<>();

    public StubData(File dataDir) throws IOException {
        mCities = read(dataDir, "cities", new TypeToken<List<City>>() {});
        mCompanies = read(dataDir, "companies", new TypeToken<List<Company>>() {});
        mPartners = read(dataDir, "partners", new TypeToken<List<Partner>>() {});
        mCards = read(dataDir, "cards", new TypeToken<List<Card>>() {});
        for (City city : mCities) {
            mCityByCode.put(city.code, city);
            for (Airport airport : city.airports) {
                mCityByAirport.put(airport.code, city);
                mAirportByCode.put(airport.code, airport);
            }
        }
    }

    /** {name}.json holds {"about": "...", "{name}": [...]}. */
    private static <T> T read(File dir, String name, TypeToken<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dir, name + ".json").toPath(), StandardCharsets.UTF_8)) {
            JsonObject file = JsonParser.parseReader(reader).getAsJsonObject();
            return new Gson().fromJson(file.get(name), type.getType());
        }
    }

    City cityByCode(String code) {
        return code == null ? null : mCityByCode.get(code);
    }

    City cityById(int id) {
        for (City city : mCities) {
            if (city.id == id) {
                return city;
            }
        }
        return null;
    }

    /** The city of an airport code, or of a city code (surface modes stop at the city itself). */
    City cityOfPlace(String code) {
        City city = mCityByAirport.get(code);
        return city != null ? city : mCityByCode.get(code);
    }

    Airport airport(String code) {
        return mAirportByCode.get(code);
    }

    Company company(String code) {
        for (Company company : mCompanies) {
            if (company.code.equals(code)) {
                return company;
            }
        }
        return null;
    }

    Partner partner(int id) {
        for (Partner partner : mPartners) {
            if (partner.id == id) {
                return partner;
            }
        }
        return null;
    }

    Card card(String code) {
        for (Card card : mCards) {
            if (card.code.equals(code)) {
                return card;
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double distanceKm(City a, City b) {
        return distance(a.latitude, a.longitude, b.latitude, b.longitude) / 1000;
    }

    /** Lower case without accents, as the app sends typed text ("Genève" gives "geneve"). */
    static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }
}

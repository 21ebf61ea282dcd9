package com.gardenor.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Era, completion and Smart servers: one flight search. Its offers are made from
 * the data set and the criteria (cities, dates, passengers, class, transport types), with a random
 * generator seeded by the criteria, so the same criteria give the same offers on the same day.
 * Partners finish over a few polls of the results.
 */
public class StubSearch {

    static final List<String> MODES = Arrays.asList("AVION", "TRAIN", "BUS", "COVOIT");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    /** A connection is offered when it lengthens the trip by less than this ratio. */
    private static final double MAX_DETOUR = 1.35;
    private static final DateTimeFormatter KEY_DATE = DateTimeFormatter.ofPattern("ddMMyyyy");
    private static final DateTimeFormatter DATE_LANG = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.FRANCE);
    private static final Pattern KEY = Pattern.compile(
            "([01])([A-Z]{3})([A-Z]{3})(\\d{8}),(?:[A-Z]{3}[A-Z]{3}(\\d{8}))?,(\\d+),(\\d+),(\\d+),(\\d+)");

    /** What a search asks: the query of start.json, or an alert key read back. */
    static class Criteria {
        String from;
        String to;
        LocalDate go;
        LocalDate back;
        int adults = 1;
        int kids;
        int babies;
        int travelClass = 1;
        List<String> modes = MODES;

        /** type, outbound codes and date, return codes and date, passengers, class. */
        String key() {
            String backPart = back == null ? "" : to + from + back.format(KEY_DATE);
            return (back == null ? 0 : 1) + from + to + go.format(KEY_DATE) + "," + backPart + ","
                    + adults + "," + kids + "," + babies + "," + travelClass;
        }

        /** The key part of a "key;price" ukey, or null when it is not one of this server's keys. */
        static Criteria fromKey(String ukey) {
            String key = ukey.contains(";") ? ukey.substring(0, ukey.indexOf(';')) : ukey;
            Matcher m = KEY.matcher(key);
            if (!m.matches()) {
                return null;
            }
            Criteria c = new Criteria();
            c.from = m.group(2);
            c.to = m.group(3);
            c.go = LocalDate.parse(m.group(4), KEY_DATE);
            c.back = m.group(5) == null ? null : LocalDate.parse(m.group(5), KEY_DATE);
            c.adults = Integer.parseInt(m.group(6));
            c.kids = Integer.parseInt(m.group(7));
            c.babies = Integer.parseInt(m.group(8));
            c.travelClass = Integer.parseInt(m.group(9));
            return c;
        }
    }

    static class Segment {
        String from;
        String to;
        String company;
        LocalDateTime departure;
        LocalDateTime arrival;
        int minutes;
    }

    static class Journey {
        String mode;
        String company;
        List<Segment> segments = new ArrayList<>();
        int minutes;
        double price;
        int seats;

        int stops() {
            return segments.size() - 1;
        }

        Segment first() {
            return segments.get(0);
        }

        Segment last() {
            return segments.get(segments.size() - 1);
        }
    }

    /** One partner's price for an outbound journey and, on a round trip, a return journey. */
    class Offer {
        int index;
        StubData.Partner partner;
        String mode;
        Journey go;
        Journey back;
        double fare;
        long cents;

        double cardFee(StubData.Card card) {
            return Math.round((card.fixed + card.percent * cents / 10000.0) * partner.cardFeeFactor * 100) / 100.0;
        }

        /** The price with the cheapest card fee among the user's cards, or among all if none fits. */
        long cbCents(Set<String> payments) {
            boolean usable = acceptsAny(payments);
            double best = -1;
            for (String code : partner.cards) {
                double fee = cardFee(mData.card(code));
                if ((!usable || payments.contains(code)) && (best < 0 || fee < best)) {
                    best = fee;
                }
            }
            return cents + Math.round(Math.max(0, best) * 100);
        }

        boolean acceptsAny(Set<String> payments) {
            for (String code : partner.cards) {
                if (payments.contains(code)) {
                    return true;
                }
            }
            return false;
        }

        int stops() {
            return Math.max(go.stops(), back == null ? 0 : back.stops());
        }

        Set<String> companies() {
            Set<String> companies = new HashSet<>();
            for (Journey journey : journeys()) {
                for (Segment segment : journey.segments) {
                    companies.add(segment.company);
                }
            }
            return companies;
        }

        List<Journey> journeys() {
            return back == null ? Arrays.asList(go) : Arrays.asList(go, back);
        }

        JsonObject toJson(Set<String> payments, String baseUrl) {
            long cbCents = cbCents(payments);
            JsonObject json = new JsonObject();
            JsonArray steps = new JsonArray();
            for (Journey journey : journeys()) {
                steps.add(stepJson(journey));
            }
            json.add("etapes", steps);
            json.addProperty("prixTTC", cents / 100.0);
            json.addProperty("cents", cents);
            json.addProperty("typeTransport", mode);
            json.addProperty("dureeAllerEscalesComprises", go.minutes);
            json.addProperty("dureeRetourEscalesComprises", back == null ? 0 : back.minutes);
            json.addProperty("prixIntWithUnit", Math.round(cbCents / 100.0) + " €");
            json.addProperty("partenaireId", partner.id);
            json.addProperty("urlInfos", baseUrl + "/offer/" + mId + "/" + index);
            if (!"AVION".equals(mode)) {
                // Rail, bus and carpool operators come with their own logo; airlines go by segment.
                json.addProperty("provider", go.company);
                json.addProperty("imageProvider", baseUrl + "/logo/" + go.company + ".png");
            }
            json.addProperty("cbCents", cbCents);
            JsonArray fees = new JsonArray();
            for (String code : partner.cards) {
                StubData.Card card = mData.card(code);
                JsonObject fee = new JsonObject();
                fee.addProperty("position", card.position);
                fee.addProperty("prix", cardFee(card));
                fee.addProperty("activated", payments.contains(code));
                fee.addProperty("longName", card.longName);
                fee.addProperty("code", card.code);
                fees.add(fee);
            }
            json.add("listeFrais", fees);
            json.addProperty("prixSansFrais", fare);
            return json;
        }
    }

    final String mId;
    final Criteria mCriteria;
    final List<StubData.Partner> mAskedPartners = new ArrayList<>();
    final List<Offer> mOffers = new ArrayList<>();
    private final StubData mData;
    private final Map<Integer, Integer> mFinishPoll = new LinkedHashMap<>();
    private int mPolls;

    StubSearch(StubData data, String id, Criteria criteria, LocalDate today) {
        mData = data;
        mId = id;
        mCriteria = criteria;
        Random random = new Random(criteria.key().hashCode());
        StubData.City from = data.cityByCode(criteria.from);
        StubData.City to = data.cityByCode(criteria.to);
        for (StubData.Partner partner : data.mPartners) {
            if (!intersection(partner.modes, criteria.modes).isEmpty()) {
                mAskedPartners.add(partner);
            }
        }
        if (from != null && to != null && from != to) {
            for (String mode : MODES) {
                if (criteria.modes.contains(mode)) {
                    List<Journey> go = journeys(mode, from, to, criteria.go, random);
                    List<Journey> back = criteria.back == null ? null : journeys(mode, to, from, criteria.back, random);
                    for (StubData.Partner partner : mAskedPartners) {
                        if (partner.modes.contains(mode)) {
                            addOffers(partner, mode, go, back, today, random);
                        }
                    }
                }
            }
        }
        for (StubData.Partner partner : mAskedPartners) {
            mFinishPoll.put(partner.id, 1 + random.nextInt(3));
        }
    }

    private static List<String> intersection(List<String> a, List<String> b) {
        List<String> result = new ArrayList<>(a);
        result.retainAll(b);
        return result;
    }

    // ---------------------------------------------------------------- journeys

    private List<Journey> journeys(String mode, StubData.City a, StubData.City b, LocalDate date, Random random) {
        List<Journey> pool = new ArrayList<>();
        double km = StubData.distanceKm(a, b);
        for (StubData.Company company : mData.mCompanies) {
            if (company.mode.equals(mode) && serves(company, a, b, km)) {
                int count = "COVOIT".equals(mode) ? 4 : 2;
                for (int i = 0; i < count; i++) {
                    List<String> places = route(company, a, b, km, i, random);
                    if (places != null) {
                        pool.add(journey(company, places, date, random));
                    }
                }
            }
        }
        return pool;
    }

    private boolean serves(StubData.Company company, StubData.City a, StubData.City b, double km) {
        switch (company.mode) {
            case "AVION":
                if (km < 250) {
                    return false;
                }
                if (company.hub == null) {
                    // A low-cost carrier flies some city pairs and not others.
                    String pair = a.code.compareTo(b.code) < 0 ? a.code + b.code : b.code + a.code;
                    return Math.floorMod((company.code + pair).hashCode(), 3) != 0;
                }
                StubData.City hub = mData.cityOfPlace(company.hub);
                return hub == a || hub == b || company.country.equals(a.countryISO)
                        || company.country.equals(b.countryISO) || detour(a, hub, b) < MAX_DETOUR;
            case "TRAIN":
                return km <= 1600 && covers(company, a) && covers(company, b);
            case "BUS":
                return km <= 1800 && covers(company, a) && covers(company, b);
            default:
                return km <= 1000;
        }
    }

    private static boolean covers(StubData.Company company, StubData.City city) {
        if (!company.cities.isEmpty()) {
            return company.cities.contains(city.code);
        }
        return company.countries.isEmpty() || company.countries.contains(city.countryISO);
    }

    private static double detour(StubData.City a, StubData.City via, StubData.City b) {
        return (StubData.distanceKm(a, via) + StubData.distanceKm(via, b)) / StubData.distanceKm(a, b);
    }

    /** The places a journey goes through: airport codes for flights, city codes otherwise. */
    private List<String> route(StubData.Company company, StubData.City a, StubData.City b, double km, int i, Random random) {
        if ("AVION".equals(company.mode)) {
            String start = a.airports.get(random.nextInt(a.airports.size())).code;
            String end = b.airports.get(random.nextInt(b.airports.size())).code;
            if (company.hub == null) {
                return Arrays.asList(start, end);
            }
            StubData.City hub = mData.cityOfPlace(company.hub);
            if (hub == a) {
                return Arrays.asList(company.hub, end);
            } else if (hub == b) {
                return Arrays.asList(start, company.hub);
            } else if (i == 0 && (company.country.equals(a.countryISO) || company.country.equals(b.countryISO))) {
                return Arrays.asList(start, end);
            } else if (detour(a, hub, b) < MAX_DETOUR) {
                return Arrays.asList(start, company.hub, end);
            }
            return null;
        }
        if ("TRAIN".equals(company.mode) && km > 900) {
            // Long rail trips change trains in the city that lengthens the trip the least.
            StubData.City via = null;
            for (StubData.City city : mData.mCities) {
                if (city != a && city != b && covers(company, city) && detour(a, city, b) < 1.3
                        && (via == null || detour(a, city, b) < detour(a, via, b))) {
                    via = city;
                }
            }
            if (via != null) {
                return Arrays.asList(a.code, via.code, b.code);
            }
        }
        return Arrays.asList(a.code, b.code);
    }

    private Journey journey(StubData.Company company, List<String> places, LocalDate date, Random random) {
        Journey journey = new Journey();
        journey.mode = company.mode;
        journey.company = company.code;
        int[] window = departureWindow(company.mode);
        int departure = window[0] + 5 * random.nextInt((window[1] - window[0]) / 5 + 1);
        // Times are worked out in UTC and shown in each city's local time.
        LocalDateTime utc = date.atStartOfDay().plusMinutes(departure).minusHours(mData.cityOfPlace(places.get(0)).utcOffset);
        LocalDateTime startUtc = utc;
        double km = 0;
        for (int i = 0; i + 1 < places.size(); i++) {
            if (i > 0) {
                utc = utc.plusMinutes("AVION".equals(company.mode) ? 50 + 5 * random.nextInt(26) : 15 + 5 * random.nextInt(10));
            }
            Segment segment = new Segment();
            segment.from = places.get(i);
            segment.to = places.get(i + 1);
            segment.company = company.code;
            // "00:00" reads as an unknown hour in the app, so no segment leaves or lands at midnight.
            while (local(utc, segment.from).toLocalTime().equals(LocalTime.MIDNIGHT)) {
                utc = utc.plusMinutes(5);
            }
            double legKm = distanceKm(segment.from, segment.to);
            segment.minutes = legMinutes(company.mode, legKm);
            while (local(utc.plusMinutes(segment.minutes), segment.to).toLocalTime().equals(LocalTime.MIDNIGHT)) {
                segment.minutes += 5;
            }
            segment.departure = local(utc, segment.from);
            segment.arrival = local(utc.plusMinutes(segment.minutes), segment.to);
            journey.segments.add(segment);
            utc = utc.plusMinutes(segment.minutes);
            km += legKm;
        }
        journey.minutes = (int) Duration.between(startUtc, utc).toMinutes();
        journey.price = basePrice(company, km, journey.stops(), random);
        journey.seats = "COVOIT".equals(company.mode) ? 1 + random.nextInt(4) : Integer.MAX_VALUE;
        return journey;
    }

    private static int[] departureWindow(String mode) {
        switch (mode) {
            case "AVION": return new int[]{6 * 60, 21 * 60 + 30};
            case "TRAIN": return new int[]{6 * 60, 20 * 60};
            case "BUS": return new int[]{30, 23 * 60 + 30};
            default: return new int[]{7 * 60, 19 * 60};
        }
    }

    private static int legMinutes(String mode, double km) {
        double minutes;
        switch (mode) {
            case "AVION": minutes = 35 + km / 780 * 60; break;
            case "TRAIN": minutes = 20 + km / 210 * 60; break;
            case "BUS": minutes = 20 + km / 72 * 60; break;
            default: minutes = 10 + km / 90 * 60; break;
        }
        return (int) Math.round(minutes / 5) * 5;
    }

    /** Price per person in euros, before the partner's margin. */
    private static double basePrice(StubData.Company company, double km, int stops, Random random) {
        switch (company.mode) {
            case "AVION": return (40 + 0.11 * km) * company.factor * (stops > 0 ? 0.85 : 1) * (0.85 + 0.4 * random.nextDouble());
            case "TRAIN": return (15 + 0.12 * km) * company.factor * (0.8 + 0.5 * random.nextDouble());
            case "BUS": return (6 + 0.045 * km) * company.factor * (0.8 + 0.5 * random.nextDouble());
            default: return 0.065 * km * company.factor * (0.85 + 0.3 * random.nextDouble());
        }
    }

    private LocalDateTime local(LocalDateTime utc, String place) {
        return utc.plusHours(mData.cityOfPlace(place).utcOffset);
    }

    private double distanceKm(String from, String to) {
        double[] a = coordinates(from);
        double[] b = coordinates(to);
        return StubData.distance(a[0], a[1], b[0], b[1]) / 1000;
    }

    private double[] coordinates(String place) {
        StubData.Airport airport = mData.airport(place);
        if (airport != null) {
            return new double[]{airport.latitude, airport.longitude};
        }
        StubData.City city = mData.cityByCode(place);
        return new double[]{city.latitude, city.longitude};
    }

    // ---------------------------------------------------------------- offers

    private void addOffers(StubData.Partner partner, String mode, List<Journey> goPool, List<Journey> backPool,
                           LocalDate today, Random random) {
        List<Journey> go = sold(partner, goPool);
        List<Journey> back = backPool == null ? null : sold(partner, backPool);
        if (go.isEmpty() || (back != null && back.isEmpty())) {
            return;
        }
        int wanted = Math.min(partner.offers, go.size() * (back == null ? 1 : back.size()));
        int seated = mCriteria.adults + mCriteria.kids;
        Set<String> made = new HashSet<>();
        for (int tries = 0; made.size() < wanted && tries < wanted * 10; tries++) {
            int g = random.nextInt(go.size());
            int b = back == null ? -1 : random.nextInt(back.size());
            Offer offer = new Offer();
            offer.partner = partner;
            offer.mode = mode;
            offer.go = go.get(g);
            offer.back = back == null ? null : back.get(b);
            double margin = partner.priceFactor * (0.97 + 0.09 * random.nextDouble());
            // A carpool has only so many free seats.
            if (offer.go.seats < seated || (offer.back != null && offer.back.seats < seated) || !made.add(g + "/" + b)) {
                continue;
            }
            double price = offer.go.price + (offer.back == null ? 0 : offer.back.price);
            offer.fare = Math.round(price * margin * classFactor(mode) * passengerFactor() * dayFactor(today) * 100) / 100.0;
            offer.cents = Math.round((offer.fare + partner.serviceFee) * 100);
            offer.index = mOffers.size();
            mOffers.add(offer);
        }
    }

    private static List<Journey> sold(StubData.Partner partner, List<Journey> pool) {
        List<Journey> sold = new ArrayList<>();
        for (Journey journey : pool) {
            if (partner.carriers.isEmpty() || partner.carriers.contains(journey.company)) {
                sold.add(journey);
            }
        }
        return sold;
    }

    /** 1 economy, 2 first, 3 business; only planes and trains have classes. */
    private double classFactor(String mode) {
        if ("AVION".equals(mode)) {
            return mCriteria.travelClass == 2 ? 3.2 : mCriteria.travelClass == 3 ? 2.4 : 1;
        } else if ("TRAIN".equals(mode)) {
            return mCriteria.travelClass == 1 ? 1 : 1.5;
        }
        return 1;
    }

    /** Prices are per person: children pay 75 %, babies 10 % of an adult fare. */
    private double passengerFactor() {
        int total = mCriteria.adults + mCriteria.kids + mCriteria.babies;
        return total == 0 ? 1 : (mCriteria.adults + 0.75 * mCriteria.kids + 0.1 * mCriteria.babies) / total;
    }

    /** Prices rise by 1 % a day over the last 30 days before departure. */
    private double dayFactor(LocalDate today) {
        long days = ChronoUnit.DAYS.between(today, mCriteria.go);
        return 1 + Math.max(0, 30 - Math.max(0, days)) * 0.01;
    }

    // ---------------------------------------------------------------- progress

    /** One more poll of the results: partners finish at their own poll. */
    synchronized void poll() {
        mPolls++;
    }

    synchronized boolean hasEnded(StubData.Partner partner) {
        return mPolls >= mFinishPoll.get(partner.id);
    }

    synchronized int progress(StubData.Partner partner) {
        return Math.min(100, 100 * mPolls / mFinishPoll.get(partner.id));
    }

    /** The offers of the partners that have finished. */
    List<Offer> visibleOffers() {
        List<Offer> offers = new ArrayList<>();
        for (Offer offer : mOffers) {
            if (hasEnded(offer.partner)) {
                offers.add(offer);
            }
        }
        return offers;
    }

    int offerCount(StubData.Partner partner) {
        int count = 0;
        for (Offer offer : mOffers) {
            if (offer.partner == partner) {
                count++;
            }
        }
        return count;
    }

    /** The cheapest plane price with the given cards, or -1 without plane offers. */
    long bestPlaneCents(Set<String> payments) {
        long best = -1;
        for (Offer offer : mOffers) {
            if ("AVION".equals(offer.mode) && (best < 0 || offer.cbCents(payments) < best)) {
                best = offer.cbCents(payments);
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- JSON

    JsonObject criteriaJson(Set<String> defaultPayments) {
        Criteria c = mCriteria;
        long best = bestPlaneCents(defaultPayments);
        JsonObject json = new JsonObject();
        json.addProperty("ukey", c.key() + ";" + (best < 0 ? "" : String.valueOf(Math.round(best / 100.0))));
        json.addProperty("lang", "fr_FR");
        json.addProperty("type", c.back == null ? 0 : 1);
        addLeg(json, "Aller", c.go, c.from, c.to);
        if (c.back != null) {
            addLeg(json, "Retour", c.back, c.to, c.from);
        }
        json.addProperty("paxAdultes", c.adults);
        json.addProperty("paxEnfants", c.kids);
        json.addProperty("paxBebes", c.babies);
        json.addProperty("classe", c.travelClass);
        json.addProperty("isBuzzCompatible", false);
        json.addProperty("isPredictible", best >= 0);
        return json;
    }

    private void addLeg(JsonObject json, String leg, LocalDate date, String from, String to) {
        json.addProperty("date" + leg, date.format(DATE));
        json.addProperty("date" + leg + "Lang", date.format(DATE_LANG));
        json.addProperty("depart" + leg, from);
        json.addProperty("dataDepart" + leg, cityLabel(from));
        json.addProperty("arrivee" + leg, to);
        json.addProperty("dataArrivee" + leg, cityLabel(to));
    }

    private String cityLabel(String code) {
        StubData.City city = mData.cityByCode(code);
        return city == null ? code : city.name + ", " + city.country;
    }

    static JsonObject stepJson(Journey journey) {
        JsonArray segments = new JsonArray();
        for (Segment segment : journey.segments) {
            JsonObject json = new JsonObject();
            json.addProperty("heureDecollage", segment.departure.format(HOUR));
            json.addProperty("codeCompagnie", segment.company);
            json.addProperty("codeAeroportArrivee", segment.to);
            json.addProperty("dateAtterissage", segment.arrival.format(DATE));
            json.addProperty("duree", String.format(Locale.ROOT, "%02d:%02d", segment.minutes / 60, segment.minutes % 60));
            json.addProperty("heureAtterissage", segment.arrival.format(HOUR));
            json.addProperty("dateDecollage", segment.departure.format(DATE));
            json.addProperty("codeAeroportDepart", segment.from);
            segments.add(json);
        }
        JsonObject step = new JsonObject();
        step.add("segments", segments);
        return step;
    }

    /** Airports (or, for surface modes, cities) met by the given offers, in the app's Airport shape. */
    JsonArray airportsJson(List<Offer> offers) {
        Set<String> codes = new LinkedHashSet<>();
        for (Offer offer : offers) {
            for (Journey journey : offer.journeys()) {
                for (Segment segment : journey.segments) {
                    codes.add(segment.from);
                    codes.add(segment.to);
                }
            }
        }
        JsonArray array = new JsonArray();
        for (String code : codes) {
            StubData.City city = mData.cityOfPlace(code);
            StubData.Airport airport = mData.airport(code);
            JsonObject json = new JsonObject();
            json.addProperty("nomPays", city.country);
            json.addProperty("nomVille", city.name);
            json.addProperty("iata", code);
            json.addProperty("iataVille", city.code);
            json.addProperty("continent", 1);
            json.addProperty("longitude", airport != null ? airport.longitude : city.longitude);
            json.addProperty("latitude", airport != null ? airport.latitude : city.latitude);
            json.addProperty("nom", airport != null ? airport.name : city.name);
            array.add(json);
        }
        return array;
    }
}

/*
 * Accumulates the outcome of one or more search API responses. Flights go into a list that keeps
 * arrival order and duplicates; airports, companies and partners go into hash sets that drop
 * repeats by equals. addApiSearchResult merges a whole response, the other add methods take single
 * lists, and clearAll empties all four collections in place. The getters expose the live
 * collections, and the static helpers resolve an IATA, partner id or company code to a name.
 */
package com.gardenor.easyvoyage.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class represents the search result.
 */

public class SearchResult {

    private final List<Flight> mFlights = new ArrayList<>();
    private final Set<Airport> mAirports = new HashSet<>();
    private final Set<Company> mCompanies = new HashSet<>();
    private final Set<Partner> mPartners = new HashSet<>();

    /**
     * Clears the same objects the getters returned, so sets already handed to a ResultDetailParam
     * become empty too.
     */
    public void clearAll() {
        mFlights.clear();
        mAirports.clear();
        mCompanies.clear();
        mPartners.clear();
    }

    public List<Flight> getFlights() {
        return mFlights;
    }

    /**
     * Unlike addApiSearchResult, the list-taking add methods do not check for null, and a null
     * argument makes addAll throw.
     */
    public void addFlights(List<Flight> flights) {
        mFlights.addAll(flights);
    }

    public Set<Airport> getAirports() {
        return mAirports;
    }

    public void addAirports(List<Airport> airports) {
        mAirports.addAll(airports);
    }

    public Set<Company> getCompanies() {
        return mCompanies;
    }

    public void addCompanies(List<Company> companies){
        mCompanies.addAll(companies);
    }

    public Set<Partner> getPartners() {
        return mPartners;
    }

    public void addApiSearchResult(ApiResultSearchResult apiSearchResult) {
        // A null response or a null sub-list is skipped, so a partial response merges whatever
        // parts it has.
        if (apiSearchResult != null) {
            if(apiSearchResult.getAirports() != null)
                mAirports.addAll(apiSearchResult.getAirports());
            if(apiSearchResult.getCompanies() != null)
                mCompanies.addAll(apiSearchResult.getCompanies());
            if(apiSearchResult.getFlights() != null)
                mFlights.addAll(apiSearchResult.getFlights());
            if(apiSearchResult.getPartners() != null)
                mPartners.addAll(apiSearchResult.getPartners());
        }
    }

    public void addPartners(List<Partner> partners) {
        mPartners.addAll(partners);
    }

    @NonNull
    public static String getAirportCityName(@NonNull Set<Airport> set, @NonNull String iata) {
        // Returns "" rather than null when no airport in the set has that IATA, so callers can use
        // the result without a null check.
        Airport airport = getAirport(set, iata);
        return airport != null ? airport.getCityName() : "";
    }

    @NonNull
    public static String getPartnerName(@NonNull Set<Partner> set, int id) {
        Partner partner = getPartner(set, id);
        return partner != null ? partner.getName() : "";
    }

    @NonNull
    public static String getCompanyName(@NonNull Set<Company> set, @NonNull String code) {
        Company company = getCompany(set, code);
        return company != null ? company.getName() : "";
    }

    @Nullable
    private static Airport getAirport(@NonNull Set<Airport> set, @NonNull String iata) {
        // A linear scan that returns the first match in the set's iteration order. The argument is
        // the receiver of equals, so an airport with a null IATA just does not match.
        for(Airport a : set) {
            if(iata.equals(a.getIata())) {
                return a;
            }
        }
        return null;
    }

    @Nullable
    private static Partner getPartner(@NonNull Set<Partner> set, int id) {
        for(Partner p : set) {
            if(id == p.getId()) {
                return p;
            }
        }
        return null;
    }

    @Nullable
    private static Company getCompany(@NonNull Set<Company> set, @NonNull String code) {
        for(Company c : set) {
            if(code.equals(c.getCode())) {
                return c;
            }
        }
        return null;
    }
}

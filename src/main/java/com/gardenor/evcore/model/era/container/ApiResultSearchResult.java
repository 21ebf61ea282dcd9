/*
 * Response container for a batch of search results: flights together with airport, company,
 * partner and distribution lists, plus progress data on partner queries. getTotalPartnersResponses
 * and getTotalOffers both scan only the ended list. The first counts entries that are no longer
 * pending; the second adds up their numeric info strings. Neither method caches its result, so
 * each call walks the list again.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.InfoDistribution;
import com.gardenor.evcore.model.era.InfoEnded;
import com.gardenor.evcore.model.era.InfoProcess;
import com.gardenor.evcore.model.era.Partner;

import java.util.List;

public class ApiResultSearchResult extends ApiResult {

    @SerializedName("rechercheId")
    private String mSearchId;
    /**
     * Defaults to 0 when the key is missing from the response.
     */
    @SerializedName("nextResult")
    private int mResultNextIndex;
    @SerializedName("processInfos")
    private List<InfoProcess> mProcessList;
    @SerializedName("ended")
    private List<InfoEnded> mEndedList;
    @SerializedName("repartition")
    private List<InfoDistribution> mDistributions;
    @SerializedName("vols")
    private List<Flight> mFlights;
    @SerializedName("aeroports")
    private List<Airport> mAirports;
    @SerializedName("compagnies")
    private List<Company> mCompanies;
    @SerializedName("partenaires")
    private List<Partner> mPartners;

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public int getResultNextIndex() {
        return mResultNextIndex;
    }

    public void setResultNextIndex(int resultNextIndex) {
        mResultNextIndex = resultNextIndex;
    }

    public List<InfoProcess> getProcessList() {
        return mProcessList;
    }

    public void setProcessList(List<InfoProcess> processList) {
        mProcessList = processList;
    }

    public List<InfoEnded> getEndedList() {
        return mEndedList;
    }

    public void setEndedList(List<InfoEnded> endedList) {
        mEndedList = endedList;
    }

    public List<InfoDistribution> getDistributions() {
        return mDistributions;
    }

    public void setDistributions(List<InfoDistribution> distributions) {
        mDistributions = distributions;
    }

    public List<Flight> getFlights() {
        return mFlights;
    }

    public void setFlights(List<Flight> flights) {
        mFlights = flights;
    }

    public List<Airport> getAirports() {
        return mAirports;
    }

    public void setAirports(List<Airport> airports) {
        mAirports = airports;
    }

    public List<Company> getCompanies() {
        return mCompanies;
    }

    public void setCompanies(List<Company> companies) {
        mCompanies = companies;
    }

    public List<Partner> getPartners() {
        return mPartners;
    }

    public void setPartners(List<Partner> partners) {
        mPartners = partners;
    }

    /**
     * Counts ended entries whose isPending() is false; a null ended list gives 0. With three
     * entries of which one is pending, the result is 2.
     */
    public int getTotalPartnersResponses() {
        int results = 0;
        if(getEndedList() != null) {
            for (InfoEnded infoEnded : getEndedList()) {
                if (!infoEnded.isPending()) {
                    results++;
                }
            }
        }
        return results;
    }

    /**
     * Sums the info string of every ended entry parsed as an int, pending or not. Null or
     * non-numeric text makes parseInt throw NumberFormatException, which is caught, so that entry
     * adds nothing. For example, infos "12", "n/a" and "5" give 17.
     */
    public int getTotalOffers() {
        int total = 0;
        if(getEndedList() != null) {
            for (InfoEnded infoEnded : getEndedList()) {
                String offers = infoEnded.getInfo();
                try {
                    // Signed values such as "-3" reduce the total, and because the sum uses int
                    // arithmetic, totals past Integer.MAX_VALUE wrap to negative.
                    total += Integer.parseInt(offers);
                } catch (NumberFormatException e) {
                    //skip
                }
            }
        }
        return total;
    }

}

/*
 * Builds the option map that EraObservable.startSearch hands to the startSearch QueryMap, one
 * query parameter per entry. Every setter goes through addToMap, so null or empty values are
 * skipped and setting the same key again overwrites the earlier value.
 */
package com.gardenor.evcore.api.era;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchOptionBuilder {

    private Map<String, String> mOptionsMap = new HashMap<>();

    public static SearchOptionBuilder create() {
        return new SearchOptionBuilder();
    }

    /**
     * Returns the builder's own map, so adds made after build still change it.
     */
    public Map<String, String> build() {
        return mOptionsMap;
    }

    public SearchOptionBuilder addFlightType(int type) {
        return addToMap("type", String.valueOf(type));
    }

    public SearchOptionBuilder addStartDate(String startDate) {
        return addToMap("dateAller", startDate);
    }

    public SearchOptionBuilder addReturnDate(String returnDate) {
        return addToMap("dateRetour", returnDate);
    }

    public SearchOptionBuilder addAdultSeats(int adultSeats) {
        return addToMap("paxAdultes", String.valueOf(adultSeats));
    }

    public SearchOptionBuilder addKidSeats(int kidSeats) {
        return addToMap("paxEnfants", String.valueOf(kidSeats));
    }

    public SearchOptionBuilder addBabySeats(int babySeats) {
        return addToMap("paxBebes", String.valueOf(babySeats));
    }

    public SearchOptionBuilder addTravelerClass(int classNumber) {
        return addToMap("classe", String.valueOf(classNumber));
    }


    /**
     * Integers always become a non-empty string, so numeric options, including 0, are always
     * stored; only string values can be skipped here.
     */
    private SearchOptionBuilder addToMap(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mOptionsMap.put(key, value);
        }

        return this;
    }

    public SearchOptionBuilder buildPassengerParam(int adultSeats, int kidSeats, int babySeats) {
        addAdultSeats(adultSeats);
        addKidSeats(kidSeats);
        addBabySeats(babySeats);
        return this;
    }

    /**
     * With both dates the return date is sent; with only a start date it adds type 0 instead, e.g.
     * (start, null) gives dateAller plus type=0. A null start date adds nothing, even when a
     * return date is given.
     */
    public SearchOptionBuilder buildDateParam(String startDate, String returnDate) {
        if (startDate != null && returnDate != null) {
            addStartDate(startDate);
            addReturnDate(returnDate);
        } else if (startDate != null) {
            addStartDate(startDate);
            addFlightType(0);
        }

        return this;
    }

    public SearchOptionBuilder buildCategoryParam(int classNumber) {
        addTravelerClass(classNumber);
        return this;
    }

}

/*
 * Holds the list of MevCity entries that Gson reads from the "cities" key of a JSON result, with a
 * plain getter and setter.
 */
package com.gardenor.evcore.model.completion.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.completion.MevCity;

import java.util.List;

public class ApiResultMev {

    @SerializedName("cities")
    private List<MevCity> mCities;

    public List<MevCity> getCities() {
        return mCities;
    }

    public void setCities(List<MevCity> cities) {
        mCities = cities;
    }
}

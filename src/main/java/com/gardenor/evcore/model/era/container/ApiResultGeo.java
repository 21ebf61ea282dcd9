/*
 * Response container adding the GeoCity list from the key "cities"; the getter hands back the
 * stored list itself, or null when the key is absent.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.GeoCity;

import java.util.List;

public class ApiResultGeo extends ApiResult {

    @SerializedName("cities")
    private List<GeoCity> mCities;

    public List<GeoCity> getCities() {
        return mCities;
    }

    public void setCities(List<GeoCity> cities) {
        mCities = cities;
    }
}

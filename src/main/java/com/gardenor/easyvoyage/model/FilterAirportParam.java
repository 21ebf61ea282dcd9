/*
 * Holds an airport filter for a trip between two places, as two maps from airport code to airport
 * name: the selected departure airports and the selected return airports. The constructor seeds
 * each map with its place when that place is an airport. Callers then replace selections through
 * the setters or empty them with clear. Excluded maps are derived on demand by subtracting the
 * selection from all airports of the place. Maps and places are written to a Parcel in a fixed
 * order.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;
import com.gardenor.evcore.model.completion.MevAirport;
import com.gardenor.evcore.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterAirportParam implements Parcelable,IFilterParam {

    /**
     * Not final because the Parcel constructor replaces them; all other code mutates them in
     * place.
     */
    private Map<String, String> mSelectedStartAirportMap = new HashMap<>();
    private Map<String, String> mSelectedReturnAirportMap = new HashMap<>();

    /**
     * Must be non-null, because the public constructor and defineDefaultFilter call methods on
     * both.
     */
    private final Place mStartPlace;
    private final Place mEndPlace;

    public static final Creator<FilterAirportParam> CREATOR = new Creator<FilterAirportParam>() {
        @Override
        public FilterAirportParam createFromParcel(Parcel source) {
            return new FilterAirportParam(source);
        }

        @Override
        public FilterAirportParam[] newArray(int size) {
            return new FilterAirportParam[size];
        }
    };

    protected FilterAirportParam(Parcel in) {
        int mSelectedStartAirportMapSize = in.readInt();
        // Each map is read as a size followed by that many key and value strings, matching
        // writeToParcel.
        this.mSelectedStartAirportMap = new HashMap<>(mSelectedStartAirportMapSize);
        for (int i = 0; i < mSelectedStartAirportMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.mSelectedStartAirportMap.put(key, value);
        }
        int mSelectedReturnAirportMapSize = in.readInt();
        this.mSelectedReturnAirportMap = new HashMap<>(mSelectedReturnAirportMapSize);
        for (int i = 0; i < mSelectedReturnAirportMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.mSelectedReturnAirportMap.put(key, value);
        }
        // Places are read after both maps; this order must stay in step with writeToParcel.
        this.mStartPlace = in.readParcelable(Place.class.getClassLoader());
        this.mEndPlace = in.readParcelable(Place.class.getClassLoader());
    }

    public FilterAirportParam(Place mStartPlace, Place mEndPlace) {
        this.mStartPlace = mStartPlace;
        this.mEndPlace = mEndPlace;
        defineDefaultFilter();
    }

    @Override
    public boolean isDefault(){
        // True only when both selections are empty, so a filter seeded from an airport place is
        // not default until clear is called.
        return mSelectedReturnAirportMap.isEmpty() && mSelectedStartAirportMap.isEmpty();
    }
    public void defineDefaultFilter() {
        // Adds without clearing, so a repeated call just rewrites the same keys.
        if (mStartPlace.isAirport()) {
            mSelectedStartAirportMap.put(mStartPlace.getAirportIata(), mStartPlace.getAirportName());
        }
        if (mEndPlace.isAirport()) {
            mSelectedReturnAirportMap.put(mEndPlace.getAirportIata(), mEndPlace.getAirportName());
        }
    }

    public boolean hasAirports() {
        return !getSelectedStartAirportMap().isEmpty() || !mSelectedReturnAirportMap.isEmpty();
    }

    public void clear(){
        mSelectedStartAirportMap.clear();
        mSelectedReturnAirportMap.clear();
    }

    /**
     * Joins start names, then return names; HashMap iteration order within each group is
     * unspecified.
     */
    public String getText(){
        List<String> airportNames = new ArrayList<>();

        airportNames.addAll(mSelectedStartAirportMap.values());
        airportNames.addAll(mSelectedReturnAirportMap.values());

        return StringUtil.listCollectionValuesWithComma(airportNames);
    }

    public Map<String, String> getSelectedStartAirportMap() {
        return mSelectedStartAirportMap;
    }

    public void setSelectedStartAirportMap(Map<String, String> selectedStartAirportMap) {
        // Copies into the existing map instead of keeping the caller's map; a null argument makes
        // putAll throw NullPointerException.
        this.mSelectedStartAirportMap.clear();
        this.mSelectedStartAirportMap.putAll(selectedStartAirportMap);
    }

    public Map<String, String> getSelectedReturnAirportMap() {
        return mSelectedReturnAirportMap;
    }

    public void setSelectedReturnAirportMap(Map<String, String> selectedReturnAirportMap) {
        this.mSelectedReturnAirportMap.clear();
        this.mSelectedReturnAirportMap.putAll(selectedReturnAirportMap);
    }

    public Map<String, String> getExcludedStartAirportMap() {
        return getExcludedAirportMapFromIncludedMap(mSelectedStartAirportMap, mStartPlace);
    }

    public Map<String, String> getExcludedReturnAirportMap() {
        return getExcludedAirportMapFromIncludedMap(mSelectedReturnAirportMap, mEndPlace);
    }

    public Map<String, String> getExcludedAirportMapFromIncludedMap(Map<String, String> selectedMap, Place place) {
        Map<String, String> excludedAirportMap = new HashMap<>();
        // An empty selection means no filtering, so nothing is excluded. Example: place airports
        // X, Y, Z with selection {X} give excluded {Y, Z}.
        if (!selectedMap.isEmpty()) {
            for (MevAirport mevAirport : place.getAirports()) {
                if (!selectedMap.containsKey(mevAirport.getCode())) {
                    excludedAirportMap.put(mevAirport.getCode(), mevAirport.getName());
                }
            }
        }
        return excludedAirportMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSelectedStartAirportMap.size());
        for (Map.Entry<String, String> entry : this.mSelectedStartAirportMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(this.mSelectedReturnAirportMap.size());
        for (Map.Entry<String, String> entry : this.mSelectedReturnAirportMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeParcelable(this.mStartPlace, flags);
        dest.writeParcelable(this.mEndPlace, flags);
    }
}

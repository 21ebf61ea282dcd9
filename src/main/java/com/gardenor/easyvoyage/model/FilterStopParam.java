/*
 * Keeps only a map of selected stop entries; the filter is active exactly when that map is
 * non-empty. It is parcelled as the entry count followed by key/value string pairs.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;

import java.util.HashMap;
import java.util.Map;

public class FilterStopParam implements Parcelable, IFilterParam {
    private Map<String, String> mSelectedStops;

    public FilterStopParam() {
        mSelectedStops = new HashMap<>();
    }

    /**
     * Pre-sizes the map from the count and then reads that many pairs.
     */
    protected FilterStopParam(Parcel in) {
        int mSelectedStopsSize = in.readInt();
        mSelectedStops = new HashMap<String, String>(mSelectedStopsSize);
        for (int i = 0; i < mSelectedStopsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            mSelectedStops.put(key, value);
        }
    }

    @Override
    public boolean isDefault() {
        return mSelectedStops.isEmpty();
    }

    public boolean hasStops() {
        return !mSelectedStops.isEmpty();
    }

    /**
     * Live map; FilterParam.resetAll clears it through this getter.
     */
    public Map<String, String> getSelectedStops() {
        return mSelectedStops;
    }

    /**
     * Copies entries rather than keeping the caller's map.
     */
    public void setSelectedStops(Map<String, String> selectedStops) {
        mSelectedStops.clear();
        mSelectedStops.putAll(selectedStops);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectedStops.size());
        for(Map.Entry<String, String> entry : mSelectedStops.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<FilterStopParam> CREATOR = new Creator<FilterStopParam>() {
        @Override
        public FilterStopParam createFromParcel(Parcel source) {
            return new FilterStopParam(source);
        }

        @Override
        public FilterStopParam[] newArray(int size) {
            return new FilterStopParam[size];
        }
    };
}

/*
 * Holds the candidate MetricsProvider list and the map of selected codes to names, and carries
 * both through a Parcel. The selection map is the filter's real state: hasCompanies and isDefault
 * are both read from whether it is empty, and getUnselectedCompanies compares the candidate list
 * against it. writeToParcel and the Parcel constructor must keep the same order: typed list, entry
 * count, then key/value string pairs.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;
import com.gardenor.evcore.model.era.MetricsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterCompanyParam implements Parcelable, IFilterParam {
    /**
     * Candidate list; the getter hands out this list itself and setCompanies swaps the reference,
     * so callers share it.
     */
    private List<MetricsProvider> mCompanies;

    /**
     * Keyed by company code (getUnselectedCompanies looks up getCode()), valued by name.
     */
    private Map<String, String> mSelectedCompanies;

    public FilterCompanyParam() {
        mCompanies = new ArrayList<>();
        mSelectedCompanies = new HashMap<>();
    }

    protected FilterCompanyParam(Parcel in) {
        mCompanies = in.createTypedArrayList(MetricsProvider.CREATOR);
        int mSelectedCompaniesSize = in.readInt();
        mSelectedCompanies = new HashMap<String, String>(mSelectedCompaniesSize);
        for (int i = 0; i < mSelectedCompaniesSize; i++) {
            String key = in.readString();
            String value = in.readString();
            mSelectedCompanies.put(key, value);
        }
    }



    public boolean hasCompanies() {
        return !mSelectedCompanies.isEmpty();
    }

    public List<MetricsProvider> getCompanies() {
        return mCompanies;
    }

    public void setCompanies(List<MetricsProvider> companies) {
        mCompanies = companies;
    }

    public Map<String, String> getSelectedCompanies() {
        return mSelectedCompanies;
    }

    /**
     * Returns code-to-name for candidates whose code is absent from the selection. Example:
     * candidates A, B, C with {A} selected gives {B, C}; with nothing selected it gives an empty
     * map, not all three.
     */
    public Map<String, String> getUnselectedCompanies() {
        Map<String, String> unselectedCompanies = new HashMap<>();
        if (mSelectedCompanies.size() != 0) {
            for (MetricsProvider company : mCompanies) {
                // Candidates sharing a code collapse into one entry, the last name winning.
                if (!mSelectedCompanies.containsKey(company.getCode()))
                    unselectedCompanies.put(company.getCode(), company.getName());
            }
        }
        return unselectedCompanies;
    }

    /**
     * Copies into the existing map rather than keeping the argument, so the map returned by
     * getSelectedCompanies stays the live one.
     */
    public void setSelectedCompanies(Map<String, String> selectedCompanies) {
        mSelectedCompanies.clear();
        mSelectedCompanies.putAll(selectedCompanies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must mirror the Parcel constructor exactly.
        dest.writeTypedList(mCompanies);
        dest.writeInt(mSelectedCompanies.size());
        for(Map.Entry<String, String> entry : mSelectedCompanies.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public boolean isDefault() {
        return mSelectedCompanies.isEmpty();
    }

    public static final Creator<FilterCompanyParam> CREATOR = new Creator<FilterCompanyParam>() {
        @Override
        public FilterCompanyParam createFromParcel(Parcel source) {
            return new FilterCompanyParam(source);
        }

        @Override
        public FilterCompanyParam[] newArray(int size) {
            return new FilterCompanyParam[size];
        }
    };
}

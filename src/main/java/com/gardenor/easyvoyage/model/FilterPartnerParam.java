/*
 * Holds the candidate Partner list and a map of selected partner ids (as strings) to names, and
 * carries both through a Parcel. As with the other selection filters, emptiness of the map decides
 * hasPartners and isDefault, and getUnselectedPartners compares candidates against it. The Parcel
 * constructor reads in the order writeToParcel writes: partner list, entry count, then key/value
 * string pairs.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;
import com.gardenor.evcore.model.era.Partner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPartnerParam implements Parcelable, IFilterParam {
    private Map<String, String> mSelectedPartners;

    /**
     * Null after the no-arg constructor until setPartners is called; getUnselectedPartners
     * iterates it whenever something is selected.
     */
    private List<Partner> mPartners;

    public FilterPartnerParam() {
        mSelectedPartners = new HashMap<>();
    }

    protected FilterPartnerParam(Parcel in) {
        // readList appends into the supplied list, so an empty one is created first.
        mPartners = new ArrayList<>();
        in.readList(mPartners, Partner.class.getClassLoader());
        int mSelectedPartnersSize = in.readInt();
        mSelectedPartners = new HashMap<String, String>(mSelectedPartnersSize);
        for (int i = 0; i < mSelectedPartnersSize; i++) {
            String key = in.readString();
            String value = in.readString();
            mSelectedPartners.put(key, value);
        }
    }

    @Override
    public boolean isDefault() {
        return mSelectedPartners.isEmpty();
    }

    public boolean hasPartners() {
        return !mSelectedPartners.isEmpty();
    }

    public List<Partner> getPartners() {
        return mPartners;
    }

    public void setPartners(List<Partner> partners) {
        mPartners = partners;
    }

    public Map<String, String> getSelectedPartners() {
        return mSelectedPartners;
    }


    /**
     * Candidates are matched by String.valueOf(getId()), so a partner with id 12 must be selected
     * under the key "12". With nothing selected the result is empty.
     */
    public Map<String, String> getUnselectedPartners() {
        Map<String, String> unselectedPartners = new HashMap<>();
        if (mSelectedPartners.size() != 0) {
            for (Partner partner : mPartners) {
                String code = String.valueOf(partner.getId());
                if (!mSelectedPartners.containsKey(code))
                    unselectedPartners.put(code, partner.getName());
            }
        }
        return unselectedPartners;
    }

    /**
     * Copies into the existing map, keeping the instance returned by getSelectedPartners live.
     */
    public void setSelectedPartners(Map<String, String> selectedPartners) {
        mSelectedPartners.clear();
        mSelectedPartners.putAll(selectedPartners);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses generic writeList, matched by readList in the Parcel constructor.
        dest.writeList(mPartners);
        dest.writeInt(mSelectedPartners.size());
        for(Map.Entry<String, String> entry : mSelectedPartners.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<FilterPartnerParam> CREATOR = new Creator<FilterPartnerParam>() {
        @Override
        public FilterPartnerParam createFromParcel(Parcel source) {
            return new FilterPartnerParam(source);
        }

        @Override
        public FilterPartnerParam[] newArray(int size) {
            return new FilterPartnerParam[size];
        }
    };
}

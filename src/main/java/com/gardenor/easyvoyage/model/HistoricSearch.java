/*
 * Records one past search, holding its timestamp, the form's SearchParam and a CriteriaEv. It is
 * stored through Gson field names and moved between components as a Parcelable.
 * SEARCH_DATE_COMPARATOR sorts a history list with the newest search first. Unlike HistoricPlace,
 * its only public constructor sets nothing, so callers must set the date themselves.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.CriteriaEv;

import java.util.Comparator;

public class HistoricSearch implements Parcelable {

    // Most recent search first
    public static final Comparator<HistoricSearch> SEARCH_DATE_COMPARATOR = new Comparator<HistoricSearch>() {
        @Override
        public int compare(HistoricSearch lhs, HistoricSearch rhs) {
            // Identical timestamps compare as equal, so a sort leaves such entries in their
            // existing order.
            if (lhs.getSearchDate() == rhs.getSearchDate()) {
                return 0;
            }
            // Comparing instead of subtracting avoids narrowing a long difference to int. For
            // example, dates 500 and 300 return -1, so 500 is listed first.
            return lhs.getSearchDate() > rhs.getSearchDate() ? -1 : 1;
        }
    };
    @SerializedName("searchDate")
    private long mSearchDate;
    @SerializedName("searchParam")
    private SearchParam mSearchParam;
    @SerializedName("criteria")
    private CriteriaEv mCriteria;

    public long getSearchDate() {
        return mSearchDate;
    }

    public void setSearchDate(long searchDate) {
        mSearchDate = searchDate;
    }

    public SearchParam getSearchParam() {
        return mSearchParam;
    }

    public void setSearchParam(SearchParam searchParam) {
        mSearchParam = searchParam;
    }

    public CriteriaEv getCriteria() {
        return mCriteria;
    }

    public void setCriteria(CriteriaEv criteria) {
        mCriteria = criteria;
    }

    /**
     * Starts with date 0 and both nested objects null, which is what Gson sees before filling
     * fields.
     */
    public HistoricSearch() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is date, then search parameters, then criteria, and the parcel
        // constructor must read them back in that order.
        dest.writeLong(mSearchDate);
        dest.writeParcelable(mSearchParam, flags);
        dest.writeParcelable(mCriteria, flags);
    }

    protected HistoricSearch(Parcel in) {
        mSearchDate = in.readLong();
        // Each nested object is read with its own class loader so its CREATOR can be found.
        mSearchParam = in.readParcelable(SearchParam.class.getClassLoader());
        mCriteria = in.readParcelable(CriteriaEv.class.getClassLoader());
    }

    public static final Parcelable.Creator<HistoricSearch> CREATOR = new Parcelable.Creator<HistoricSearch>() {
        @Override
        public HistoricSearch createFromParcel(Parcel source) {
            return new HistoricSearch(source);
        }

        @Override
        public HistoricSearch[] newArray(int size) {
            return new HistoricSearch[size];
        }
    };
}

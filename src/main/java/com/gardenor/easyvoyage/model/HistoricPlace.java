/*
 * Holds a place the user searched for, together with the moment it was recorded, so a history list
 * can be stored with Gson and passed between Android components as a Parcelable. The public
 * constructor stamps the current time, and PLACE_DATE_COMPARATOR orders entries newest first.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class HistoricPlace implements Parcelable {

    // Most recent search first
    public static final Comparator<HistoricPlace> PLACE_DATE_COMPARATOR = new Comparator<HistoricPlace>() {
        @Override
        public int compare(HistoricPlace lhs, HistoricPlace rhs) {
            // Equal timestamps count as a tie, so a sort keeps their relative order.
            if (lhs.getSearchDate() == rhs.getSearchDate()) {
                return 0;
            }
            // Uses a comparison rather than subtracting two longs, which could lose bits when cast
            // to int. For example, 200 against 100 returns -1, so 200 sorts first.
            return lhs.getSearchDate() > rhs.getSearchDate() ? -1 : 1;
        }
    };
    @SerializedName("searchDate")
    private long mSearchDate;
    @SerializedName("place")
    private Place mPlace;

    public HistoricPlace(Place place) {
        // Wall-clock milliseconds since the epoch, taken once at creation and only changed later
        // through setSearchDate.
        mSearchDate = System.currentTimeMillis();
        mPlace = place;
    }

    public long getSearchDate() {
        return mSearchDate;
    }

    public void setSearchDate(long searchDate) {
        mSearchDate = searchDate;
    }

    public Place getPlace() {
        return mPlace;
    }

    public void setPlace(Place place) {
        mPlace = place;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads fields in this same order (date, then place), so the two
        // must change together.
        dest.writeLong(mSearchDate);
        dest.writeParcelable(mPlace, flags);
    }

    /**
     * Leaves the date at 0 and the place null until the setters are called.
     */
    public HistoricPlace() {
    }

    protected HistoricPlace(Parcel in) {
        mSearchDate = in.readLong();
        mPlace = in.readParcelable(Place.class.getClassLoader());
    }

    public static final Parcelable.Creator<HistoricPlace> CREATOR = new Parcelable.Creator<HistoricPlace>() {
        @Override
        public HistoricPlace createFromParcel(Parcel source) {
            return new HistoricPlace(source);
        }

        @Override
        public HistoricPlace[] newArray(int size) {
            return new HistoricPlace[size];
        }
    };
}

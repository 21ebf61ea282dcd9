/*
 * Keeps the hour ranges a user allows for departures and for arrivals, as two separate lists of
 * RangeFilter. The query methods report whether either list has entries, and the bounds methods
 * turn each range into "min-max" text. Both lists can be moved through a Parcel. The no-arg
 * constructor and the parcel constructor each leave both lists non-null.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.evcore.model.era.filter.RangeFilter;

import java.util.ArrayList;
import java.util.List;

public class HourRangeFilter implements Parcelable {

    /**
     * Joins a range's minimum and maximum in the text produced by getRangesToString.
     */
    private static final String SEPARATOR = "-";
    private List<RangeFilter> mDepartureIncludedRanges;
    private List<RangeFilter> mArrivalIncludedRanges;

    public HourRangeFilter() {
        mDepartureIncludedRanges = new ArrayList<>();
        mArrivalIncludedRanges = new ArrayList<>();
    }

    protected HourRangeFilter(Parcel in) {
        // Departure ranges come first and arrival ranges second, matching writeToParcel.
        mDepartureIncludedRanges = in.createTypedArrayList(RangeFilter.CREATOR);
        mArrivalIncludedRanges = in.createTypedArrayList(RangeFilter.CREATOR);
    }

    /**
     * Empties the current lists in place, so any list a caller got from a getter is emptied too.
     */
    public void clearRanges() {
        mDepartureIncludedRanges.clear();
        mArrivalIncludedRanges.clear();
    }

    /**
     * True when either direction has at least one range; it only becomes false after both lists
     * are empty.
     */
    public boolean hasRanges() {
        return !mDepartureIncludedRanges.isEmpty() || !mArrivalIncludedRanges.isEmpty();
    }

    public boolean hasDepartureRanges() {
        return !mDepartureIncludedRanges.isEmpty();
    }

    public boolean hasArrivalRanges() {
        return !mArrivalIncludedRanges.isEmpty();
    }

    public List<String> getDepartureRangeBounds() {
        return getRangesToString(mDepartureIncludedRanges);
    }

    public List<String> getArrivalRangesBounds() {
        return getRangesToString(mArrivalIncludedRanges);
    }

    /**
     * Returns a new list with one string per range, in input order, built by string concatenation.
     * For example, min 6 and max 12 give "6-12", and an empty input gives an empty list.
     */
    private List<String> getRangesToString(List<RangeFilter> rangeFilters) {
        List<String> elements = new ArrayList<>();
        for (RangeFilter rangeFilter : rangeFilters) {
            String bound = rangeFilter.getMin() + SEPARATOR + rangeFilter.getMax();
            elements.add(bound);
        }
        return elements;
    }

    public List<RangeFilter> getDepartureIncludedRanges() {
        // Returns the live list, so a caller's additions or removals change this filter directly.
        return mDepartureIncludedRanges;
    }

    public void setDepartureIncludedRanges(List<RangeFilter> departureIncludedRanges) {
        // Stores the caller's list without copying it. It must be non-null, because hasRanges,
        // clearRanges and writeToParcel use it directly.
        mDepartureIncludedRanges = departureIncludedRanges;
    }

    public List<RangeFilter> getArrivalIncludedRanges() {
        return mArrivalIncludedRanges;
    }

    public void setArrivalIncludedRanges(List<RangeFilter> arrivalIncludedRanges) {
        // Same sharing and non-null rule as the departure setter.
        mArrivalIncludedRanges = arrivalIncludedRanges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mDepartureIncludedRanges);
        dest.writeTypedList(mArrivalIncludedRanges);
    }

    public static final Creator<HourRangeFilter> CREATOR = new Creator<HourRangeFilter>() {
        @Override
        public HourRangeFilter createFromParcel(Parcel source) {
            return new HourRangeFilter(source);
        }

        @Override
        public HourRangeFilter[] newArray(int size) {
            return new HourRangeFilter[size];
        }
    };
}

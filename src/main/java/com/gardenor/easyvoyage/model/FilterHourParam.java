/*
 * Pairs two HourRangeFilter objects, one for the start leg and one for the return leg, and answers
 * the aggregate questions from their hasRanges results. The filter is active when either side has
 * ranges and default only when neither does. It is parcelled as two nested Parcelables, start
 * first, then return.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;

public class FilterHourParam implements Parcelable, IFilterParam {
    private HourRangeFilter mStartRange;
    private HourRangeFilter mReturnRange;

    public FilterHourParam() {
        mStartRange = new HourRangeFilter();
        mReturnRange = new HourRangeFilter();
    }

    protected FilterHourParam(Parcel in) {
        // Read order must match writeToParcel: start, then return.
        mStartRange = in.readParcelable(HourRangeFilter.class.getClassLoader());
        mReturnRange = in.readParcelable(HourRangeFilter.class.getClassLoader());
    }

    /**
     * Clears both objects in place, so references obtained from the getters see the cleared state.
     */
    public void clearRanges() {
        mStartRange.clearRanges();
        mReturnRange.clearRanges();
    }

    @Override
    public boolean isDefault() {
        return !mStartRange.hasRanges() && !mReturnRange.hasRanges();
    }

    public boolean hasRanges() {
        return mStartRange.hasRanges() || mReturnRange.hasRanges();
    }

    public boolean hasStartRanges() {
        return mStartRange.hasRanges();
    }

    public boolean hasReturnRanges() {
        return mReturnRange.hasRanges();
    }

    public HourRangeFilter getStartRanges() {
        return mStartRange;
    }

    /**
     * Replaces the held object; later calls to hasRanges, isDefault and clearRanges act on the new
     * one.
     */
    public void setStartRanges(HourRangeFilter hourRange) {
        mStartRange = hourRange;
    }

    public HourRangeFilter getReturnRanges() {
        return mReturnRange;
    }

    public void setReturnRanges(HourRangeFilter hourRange) {
        mReturnRange = hourRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStartRange, flags);
        dest.writeParcelable(mReturnRange, flags);
    }

    public static final Parcelable.Creator<FilterHourParam> CREATOR = new Parcelable.Creator<FilterHourParam>() {
        @Override
        public FilterHourParam createFromParcel(Parcel source) {
            return new FilterHourParam(source);
        }

        @Override
        public FilterHourParam[] newArray(int size) {
            return new FilterHourParam[size];
        }
    };
}

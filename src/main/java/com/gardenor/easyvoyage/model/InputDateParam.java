/*
 * Holds the outbound and return days chosen in the calendar, each possibly null. The form uses a
 * null last day to mean a one-way search. The object is stored with Gson and moved as a
 * Parcelable.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public class InputDateParam implements Parcelable {

    @SerializedName("firstDay")
    private CalendarDay mFirstDay;

    @SerializedName("lastDay")
    private CalendarDay mLastDay;

    public CalendarDay getFirstDay() {
        return mFirstDay;
    }

    public void setFirstDay(CalendarDay firstDay) {
        mFirstDay = firstDay;
    }

    public CalendarDay getLastDay() {
        return mLastDay;
    }

    public void setLastDay(CalendarDay lastDay) {
        mLastDay = lastDay;
    }

    /**
     * Null means "not chosen yet"; the has methods are the intended checks before using a day.
     */
    public boolean hasFirstDay(){
        return mFirstDay != null;
    }

    public boolean hasLastDay(){
        return mLastDay != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable can write a null day, so an unset date comes back as null. First day is
        // written before last day and read in that order.
        dest.writeParcelable(mFirstDay, flags);
        dest.writeParcelable(mLastDay, flags);
    }

    /**
     * Both days start null, meaning no dates chosen.
     */
    public InputDateParam() {
    }

    protected InputDateParam(Parcel in) {
        mFirstDay = in.readParcelable(CalendarDay.class.getClassLoader());
        mLastDay = in.readParcelable(CalendarDay.class.getClassLoader());
    }

    public static final Parcelable.Creator<InputDateParam> CREATOR = new Parcelable.Creator<InputDateParam>() {
        @Override
        public InputDateParam createFromParcel(Parcel source) {
            return new InputDateParam(source);
        }

        @Override
        public InputDateParam[] newArray(int size) {
            return new InputDateParam[size];
        }
    };

}

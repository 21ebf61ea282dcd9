/*
 * Wraps the traveller class picked in the form as an int code, stored with Gson and passed as a
 * Parcelable. It also maps the code to the label sent to analytics.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InputClassParam implements Parcelable {

    @SerializedName("travelerClass")
    private int mTravelerClass;

    public InputClassParam(int travelerClass) {
        mTravelerClass = travelerClass;
    }

    public int getTravelerClass() {
        return mTravelerClass;
    }

    public void setTravelerClass(int travelerClass) {
        mTravelerClass = travelerClass;
    }

    /**
     * Maps 1 to "economique", 2 to "premiere" and 3 to "business".
     */
    public String getTravelerClassAsAnalyticString(){
        String travelerClassName;
        switch (mTravelerClass){
            case 1:
                travelerClassName="economique";
                break;
            case 2:
                travelerClassName="premiere";
                break;
            case 3:
                travelerClassName="business";
                break;
            default:
                // Any other code, including the 0 left by the no-arg constructor, reports
                // "economique".
                travelerClassName="economique";
        }
        return travelerClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is parcelled; the analytics label is recomputed from it.
        dest.writeInt(mTravelerClass);
    }

    public InputClassParam() {
    }

    protected InputClassParam(Parcel in) {
        mTravelerClass = in.readInt();
    }

    public static final Parcelable.Creator<InputClassParam> CREATOR = new Parcelable.Creator<InputClassParam>() {
        @Override
        public InputClassParam createFromParcel(Parcel source) {
            return new InputClassParam(source);
        }

        @Override
        public InputClassParam[] newArray(int size) {
            return new InputClassParam[size];
        }
    };

}

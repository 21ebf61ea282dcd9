package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.util.CurrencyUtil;

/**
 * Parcelable holder for a currency code (ISO 4217, e.g. "EUR").
 */
public class Currency implements Parcelable {

    private String mCode;

    public Currency(String code) {
        mCode = code;
    }

    /**
     * The symbol for the device locale; an unknown code gives the code itself, no code gives "".
     */
    public String getCurrencySymbol() {
        return CurrencyUtil.getCurrencySymbol(mCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCode);
    }

    protected Currency(Parcel in) {
        this.mCode = in.readString();
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel source) {
            return new Currency(source);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };
}

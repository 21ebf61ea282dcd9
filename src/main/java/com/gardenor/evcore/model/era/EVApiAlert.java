/*
 * Carries a price, a subscription, a token and a cent amount as a Parcelable. Only cents and token
 * have setters. In the shown code, price and subscription are set only through the Parcel
 * constructor and otherwise stay null.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

public class EVApiAlert implements Parcelable {

    private String price;
    private String subscription;
    private String token;
    /**
     * Amount held as a whole number of cents in a long, separate from the price string; nothing
     * here keeps the two consistent.
     */
    private long cents;

    public long getCents() {
        return cents;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscription() {
        return subscription;
    }

    public String getToken() {
        return token;
    }

    public void setCents(long cents) {
        this.cents = cents;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (price, subscription, token, cents) must match the reads in the Parcel
        // constructor.
        dest.writeString(this.price);
        dest.writeString(this.subscription);
        dest.writeString(this.token);
        dest.writeLong(this.cents);
    }

    public EVApiAlert() {
    }

    protected EVApiAlert(Parcel in) {
        this.price = in.readString();
        this.subscription = in.readString();
        this.token = in.readString();
        this.cents = in.readLong();
    }

    public static final Parcelable.Creator<EVApiAlert> CREATOR = new Parcelable.Creator<EVApiAlert>() {
        @Override
        public EVApiAlert createFromParcel(Parcel source) {
            return new EVApiAlert(source);
        }

        @Override
        public EVApiAlert[] newArray(int size) {
            return new EVApiAlert[size];
        }
    };
}

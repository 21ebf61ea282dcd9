/*
 * Holds two Gson-filled lists, one of payments and one of providers, and writes them into a parcel
 * as typed lists.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetricsList implements Parcelable {

    public static final Creator<MetricsList> CREATOR = new Creator<MetricsList>() {
        @Override
        public MetricsList createFromParcel(Parcel source) {
            return new MetricsList(source);
        }

        @Override
        public MetricsList[] newArray(int size) {
            return new MetricsList[size];
        }
    };

    @SerializedName("payments")
    private List<MetricsPayment> mPayments;
    @SerializedName("providers")
    private List<MetricsProvider> mProviders;

    public List<MetricsProvider> getProviders() {
        return mProviders;
    }

    public void setProviders(List<MetricsProvider> providers) {
        mProviders = providers;
    }

    public List<MetricsPayment> getPayments() {
        return mPayments;
    }

    public void setPayments(List<MetricsPayment> payments) {
        mPayments = payments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Payments are written first, then providers, and the constructor reads them in that
        // order. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.mPayments);
        dest.writeTypedList(this.mProviders);
    }

    public MetricsList() {
    }

    protected MetricsList(Parcel in) {
        // createTypedArrayList builds each element through that element class's CREATOR. The
        // result is always an ArrayList, whatever list type Gson had produced.
        this.mPayments = in.createTypedArrayList(MetricsPayment.CREATOR);
        this.mProviders = in.createTypedArrayList(MetricsProvider.CREATOR);
    }
}

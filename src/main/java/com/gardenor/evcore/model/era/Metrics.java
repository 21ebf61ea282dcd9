/*
 * Root of a parsed result. Gson fills a per-mode summary, a time summary, lists of payments and
 * providers, and a currency string, and the object can be passed between Android components as a
 * Parcelable. The price and count helpers read through MetricsMode to its four MetricsModeType
 * entries and their best MetricsModeInfo. Parcel writing and reading follow one fixed field order,
 * and the two must stay in step.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Metrics implements Parcelable {

    /**
     * Android finds this static field by name when unparceling, and it rebuilds each instance
     * through the protected Parcel constructor.
     */
    public static final Creator<Metrics> CREATOR = new Creator<Metrics>() {
        @Override
        public Metrics createFromParcel(Parcel source) {
            return new Metrics(source);
        }

        @Override
        public Metrics[] newArray(int size) {
            return new Metrics[size];
        }
    };

    @SerializedName("mode")
    private MetricsMode mMetricsMode;
    @SerializedName("time")
    private MetricsTime mMetricsTime;
    @SerializedName("list")
    private MetricsList mMetricsList;
    @SerializedName("currency")
    private String mCurrency;

    /**
     * We go through all transport modes available in order to select the best offer among them
     *
     * @return the best price available, or {@code -1} if no transport mode has a best offer
     */
    public float getBestPriceOfAll() {
        // The value -1 means nothing has been found yet. Plane is taken as is, and each later mode
        // replaces the value only if it is still negative or the later price is strictly lower, so
        // on a tie the earlier mode wins. For example, plane 40, train 25 and bus 30 give 40, then
        // 25, and the result stays 25. The method expects mMetricsMode to be non-null.
        float bestPrice = -1;

        if (mMetricsMode.getTypePlane() != null && mMetricsMode.getTypePlane().getBestInfo() != null) {
            bestPrice = mMetricsMode.getTypePlane().getBestInfo().getPrice();
        }

        if (mMetricsMode.getTypeTrain() != null && mMetricsMode.getTypeTrain().getBestInfo() != null && (bestPrice < 0 || bestPrice > mMetricsMode.getTypeTrain().getBestInfo().getPrice())) {
            bestPrice = mMetricsMode.getTypeTrain().getBestInfo().getPrice();
        }

        if (mMetricsMode.getTypeCarpooling() != null && mMetricsMode.getTypeCarpooling().getBestInfo() != null && (bestPrice < 0 || bestPrice > mMetricsMode.getTypeCarpooling().getBestInfo().getPrice())) {
            bestPrice = mMetricsMode.getTypeCarpooling().getBestInfo().getPrice();
        }

        if (mMetricsMode.getTypeBus() != null && mMetricsMode.getTypeBus().getBestInfo() != null && (bestPrice < 0 || bestPrice > mMetricsMode.getTypeBus().getBestInfo().getPrice())) {
            bestPrice = mMetricsMode.getTypeBus().getBestInfo().getPrice();
        }

        return bestPrice;

    }

    public String getCurrency() {
        return mCurrency;
    }

    public MetricsMode getMetricsMode() {
        return mMetricsMode;
    }

    public MetricsTime getMetricsTime() {
        return mMetricsTime;
    }

    public MetricsList getMetricsList() {
        return mMetricsList;
    }

    /**
     * Delegates to MetricsMode and returns false when there is no mode summary.
     */
    public boolean hasMoreThanOneOfferType() {
        return mMetricsMode != null && mMetricsMode.hasMoreThanOneOfferType();
    }

    /**
     * Delegates to MetricsMode and returns 0 when there is no mode summary.
     */
    public int getOfferTypeCount() {
        return mMetricsMode != null ? mMetricsMode.getOfferTypeCount() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order mode, time, list, currency. The Parcel constructor must
        // read them in the same order, or every later field is misread.
        dest.writeParcelable(this.mMetricsMode, flags);
        dest.writeParcelable(this.mMetricsTime, flags);
        dest.writeParcelable(this.mMetricsList, flags);
        dest.writeString(this.mCurrency);
    }

    public Metrics() {
    }

    protected Metrics(Parcel in) {
        // Each nested class's loader is passed so readParcelable can locate its CREATOR. A field
        // written as null comes back as null.
        this.mMetricsMode = in.readParcelable(MetricsMode.class.getClassLoader());
        this.mMetricsTime = in.readParcelable(MetricsTime.class.getClassLoader());
        this.mMetricsList = in.readParcelable(MetricsList.class.getClassLoader());
        this.mCurrency = in.readString();
    }
}

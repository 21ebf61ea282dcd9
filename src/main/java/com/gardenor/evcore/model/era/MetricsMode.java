/*
 * Groups four per-transport summaries under the JSON keys "AVION", "TRAIN", "BUS" and "COVOIT".
 * Each summary is a MetricsModeType with a count and best and worst entries. Callers can pick a
 * summary by key, sum all counts, or count how many modes have offers. Only the counting helpers
 * allow null summaries; the summing and fallback lookups expect all four to be present.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsMode implements Parcelable {

    public static final Creator<MetricsMode> CREATOR = new Creator<MetricsMode>() {
        @Override
        public MetricsMode createFromParcel(Parcel source) {
            return new MetricsMode(source);
        }

        @Override
        public MetricsMode[] newArray(int size) {
            return new MetricsMode[size];
        }
    };
    @SerializedName("AVION")
    private MetricsModeType mTypePlane;
    @SerializedName("TRAIN")
    private MetricsModeType mTypeTrain;
    @SerializedName("BUS")
    private MetricsModeType mTypeBus;
    @SerializedName("COVOIT")
    private MetricsModeType mTypeCarpooling;

    public int getTotalOfferCount() {
        // Sums the four counts. For example, plane 3, bus 0, carpooling 2 and train 5 give 10. A
        // null summary here throws.
        return mTypePlane.getTotal() + mTypeBus.getTotal() + mTypeCarpooling.getTotal() + mTypeTrain.getTotal();
    }

    public MetricsModeType getTypePlane() {
        return mTypePlane;
    }

    public void setTypePlane(MetricsModeType typePlane) {
        mTypePlane = typePlane;
    }

    public MetricsModeType getTypeTrain() {
        return mTypeTrain;
    }

    public void setTypeTrain(MetricsModeType typeTrain) {
        mTypeTrain = typeTrain;
    }

    public MetricsModeType getTypeBus() {
        return mTypeBus;
    }

    public void setTypeBus(MetricsModeType typeBus) {
        mTypeBus = typeBus;
    }

    public MetricsModeType getTypeCarpooling() {
        return mTypeCarpooling;
    }

    public void setTypeCarpooling(MetricsModeType typeCarpooling) {
        mTypeCarpooling = typeCarpooling;
    }

    /**
     * Keys are matched exactly against the JSON names. Any other key, including one that differs
     * only in case, falls back to the first mode with results. A null key throws, as a switch on a
     * null String does.
     */
    public MetricsModeType getModeTypeForTransportType(String transportType) {
        MetricsModeType modeType;
        switch (transportType) {
            case "AVION":
                modeType = mTypePlane;
                break;
            case "TRAIN":
                modeType = mTypeTrain;
                break;
            case "BUS":
                modeType = mTypeBus;
                break;
            case "COVOIT":
                modeType = mTypeCarpooling;
                break;
            default:
                modeType = getMetricsModeTypeWithResults();
                break;
        }
        return modeType;
    }

    private MetricsModeType getMetricsModeTypeWithResults() {
        // Checks plane, then bus, then train, and returns the first with a count above zero. This
        // order differs from the field order. If none has results, carpooling is returned even
        // when its count is zero.
        return mTypePlane.getTotal() > 0 ? mTypePlane : mTypeBus.getTotal() > 0 ? mTypeBus : mTypeTrain.getTotal() > 0 ? mTypeTrain : mTypeCarpooling;
    }

    public boolean hasMoreThanOneOfferType() {
        return getOfferTypeCount() > 1;
    }

    public int getOfferTypeCount() {
        // Counts the summaries that exist and have a positive count. For example, plane 4, train
        // 0, bus null and carpooling 1 give 2.
        int count = 0;
        if (hasOffers(mTypePlane)) {
            count++;
        }
        if (hasOffers(mTypeTrain)) {
            count++;
        }
        if (hasOffers(mTypeBus)) {
            count++;
        }
        if (hasOffers(mTypeCarpooling)) {
            count++;
        }
        return count;
    }

    private boolean hasOffers(MetricsModeType metricsModeType) {
        return metricsModeType != null && metricsModeType.getTotal() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order plane, train, bus, carpooling must match the reads in the Parcel
        // constructor.
        dest.writeParcelable(mTypePlane, flags);
        dest.writeParcelable(mTypeTrain, flags);
        dest.writeParcelable(mTypeBus, flags);
        dest.writeParcelable(mTypeCarpooling, flags);
    }

    public MetricsMode() {
    }

    protected MetricsMode(Parcel in) {
        mTypePlane = in.readParcelable(MetricsModeType.class.getClassLoader());
        mTypeTrain = in.readParcelable(MetricsModeType.class.getClassLoader());
        mTypeBus = in.readParcelable(MetricsModeType.class.getClassLoader());
        mTypeCarpooling = in.readParcelable(MetricsModeType.class.getClassLoader());
    }
}

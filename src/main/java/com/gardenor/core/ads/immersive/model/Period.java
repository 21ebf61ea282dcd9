/*
 * Holds a campaign's start, end and last-modified times as parsed from the campaign JSON.
 * toContentValues turns them into a row of the ad table, keyed by an ad id the caller gives, and
 * the Parcelable methods carry them inside an EasyImmersiveAd.
 */
package com.gardenor.core.ads.immersive.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveConstants;

/**
 * When a campaign runs, and when it last changed. All times are epoch seconds.
 */
public class Period implements Parcelable {

    @SerializedName("start")
    private long mStart;

    @SerializedName("end")
    private long mEnd;

    @SerializedName("lastModified")
    private long mLastModified;

    public long getEnd() {
        return mEnd;
    }

    public long getLastModified() {
        return mLastModified;
    }

    /**
     * A row of the ad table.
     */
    public ContentValues toContentValues(int adId) {
        // The period has no id of its own, so the caller supplies it: toContentValues(7) gives a
        // row with AD_ID 7 and the three times.
        ContentValues values = new ContentValues();
        values.put(EasyImmersiveConstants.AD_ID, adId);
        values.put(EasyImmersiveConstants.START, mStart);
        values.put(EasyImmersiveConstants.END, mEnd);
        values.put(EasyImmersiveConstants.LAST_MODIFIED, mLastModified);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three longs in start, end, last-modified order, read back in the same order by the
        // Parcel constructor.
        dest.writeLong(this.mStart);
        dest.writeLong(this.mEnd);
        dest.writeLong(this.mLastModified);
    }

    protected Period(Parcel in) {
        this.mStart = in.readLong();
        this.mEnd = in.readLong();
        this.mLastModified = in.readLong();
    }

    public static final Parcelable.Creator<Period> CREATOR = new Parcelable.Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel source) {
            return new Period(source);
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };
}

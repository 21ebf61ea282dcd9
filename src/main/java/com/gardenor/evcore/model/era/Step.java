package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One way of a trip (outbound or return), made of its segments.
 */
public class Step implements Parcelable {

    @SerializedName("segments")
    private List<Segment> mSegments;

    public Step() {
    }

    protected Step(Parcel in) {
        this.mSegments = in.createTypedArrayList(Segment.CREATOR);
    }

    /**
     * The segments without null entries. Empty, never null, when "segments" is missing.
     */
    public List<Segment> getNonNullSegments() {
        List<Segment> segments = new ArrayList<>();
        if (mSegments != null) {
            for (Segment segment : mSegments) {
                if (segment != null) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list is written as null and read back as null by createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mSegments);
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {
            return new Step(source);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}

/*
 * One entry of the payments list: a position, an activated flag, a name and a code. It is parceled
 * with a fixed field order that the Parcel constructor mirrors.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MetricsPayment implements Parcelable {

    public static final Creator<MetricsPayment> CREATOR = new Creator<MetricsPayment>() {
        @Override
        public MetricsPayment createFromParcel(Parcel source) {
            return new MetricsPayment(source);
        }

        @Override
        public MetricsPayment[] newArray(int size) {
            return new MetricsPayment[size];
        }
    };
    @SerializedName("position")
    private int mPosition;
    @SerializedName("activated")
    private boolean mActivated;
    /**
     * The Java field is mName, but Gson fills it from the key "longName", not "name".
     */
    @SerializedName("longName")
    private String mName;
    @SerializedName("code")
    private String mCode;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPosition);
        // The flag is stored as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.mActivated ? (byte) 1 : (byte) 0);
        dest.writeString(this.mName);
        dest.writeString(this.mCode);
    }

    public MetricsPayment() {
    }

    protected MetricsPayment(Parcel in) {
        // Reads position, flag, name and code in the order they were written.
        this.mPosition = in.readInt();
        this.mActivated = in.readByte() != 0;
        this.mName = in.readString();
        this.mCode = in.readString();
    }
}

/*
 * Holds the ad tracking URLs read from JSON under the serialized key names and fires them through
 * HttpClient. pixelPrint fires the impression pixels at most once per instance, while
 * hitUrlCounter fires the click counter on every call. Parceling writes the five strings and the
 * fired flag in a fixed order that the Parcel constructor reads back in the same order, so a
 * restored copy keeps its once-only state.
 */
package com.gardenor.core.ads.smart.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.gardenor.util.network.HttpClient;

public class EasyBasicSmartResponse implements Parcelable {

    // region json name
    @SerializedName("clickUrl")
    private String mClickUrl;

    @SerializedName("clickUrlCounter")
    private String mClickUrlCounter;

    @SerializedName("pixelImpTierce")
    private String mPixelImpTierce;

    @SerializedName("pxielImp") // It's not "pixelImp"
    private String mPixelImp;
    // endregion

    private boolean hitPrint;

    /**
     * Filled through setRawJson and carried by toString and by the parcel.
     */
    private String mRawJson;

    /**
     * Null or empty URLs are skipped, and hitPrint is set even when both URLs were empty, so every
     * later call does nothing.
     */
    public void pixelPrint() {
        if (!hitPrint) {
            if (!TextUtils.isEmpty(getPixelImpTierce())) {
                HttpClient.hit(getPixelImpTierce());
            }

            if (!TextUtils.isEmpty(getPixelImp())) {
                HttpClient.hit(getPixelImp());
            }

            hitPrint = true;
        }
    }


    /**
     * Has no once-only guard, so each call sends the counter hit again.
     */
    public void hitUrlCounter() {
        if (!TextUtils.isEmpty(getClickUrlCounter())) {
            HttpClient.hit(getClickUrlCounter());
        }
    }

    // region simple get / set

    public String getClickUrl() {
        return mClickUrl;
    }

    public void setClickUrl(String clickUrl) {
        mClickUrl = clickUrl;
    }

    public String getClickUrlCounter() {
        return mClickUrlCounter;
    }

    public String getPixelImpTierce() {
        return mPixelImpTierce;
    }

    public String getPixelImp() {
        return mPixelImp;
    }

    public String getRawJson() {
        return mRawJson;
    }

    public void setRawJson(String rawJson) {
        mRawJson = rawJson;
    }
    // endregion

    @Override
    public String toString() {
        return "EasyBasicSmartResponse{" +
                "mClickUrl='" + mClickUrl + '\'' +
                ", mClickUrlCounter='" + mClickUrlCounter + '\'' +
                ", mPixelImpTierce='" + mPixelImpTierce + '\'' +
                ", mPixelImp='" + mPixelImp + '\'' +
                ", mRawJson='" + mRawJson + '\'' +
                '}';
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, so a new field goes at
        // the same position in both places.
        dest.writeString(this.mClickUrl);
        dest.writeString(this.mClickUrlCounter);
        dest.writeString(this.mPixelImpTierce);
        dest.writeString(this.mPixelImp);
        dest.writeString(this.mRawJson);
        // Sent as 1 or 0 so that a restored copy does not fire its impression pixels again.
        dest.writeByte(this.hitPrint ? (byte) 1 : (byte) 0);
    }

    public EasyBasicSmartResponse() {
    }

    protected EasyBasicSmartResponse(Parcel in) {
        this.mClickUrl = in.readString();
        this.mClickUrlCounter = in.readString();
        this.mPixelImpTierce = in.readString();
        this.mPixelImp = in.readString();
        this.mRawJson = in.readString();
        // Any nonzero byte reads back as true.
        this.hitPrint = in.readByte() != 0;
    }

    /**
     * Parcelable reads instances back through this static CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<EasyBasicSmartResponse> CREATOR = new Creator<EasyBasicSmartResponse>() {
        @Override
        public EasyBasicSmartResponse createFromParcel(Parcel source) {
            return new EasyBasicSmartResponse(source);
        }

        @Override
        public EasyBasicSmartResponse[] newArray(int size) {
            return new EasyBasicSmartResponse[size];
        }
    };

    // endregion
}

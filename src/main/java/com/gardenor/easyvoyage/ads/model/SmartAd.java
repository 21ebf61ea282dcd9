/*
 * Models a native ad read from JSON through Gson's SerializedName keys, adding text, image, brand
 * and target fields to the base Smart response. Getters expose these fields as read-only values.
 * The class is Parcelable: writeToParcel first writes the base class state and then the eight
 * strings, and the Parcel constructor reads them back in the same order. CREATOR builds instances
 * from a Parcel.
 */
package com.gardenor.easyvoyage.ads.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;

public class SmartAd extends EasyBasicSmartResponse {

    /**
     * The Gson key in each annotation is the JSON field name, so renaming a Java field does not
     * change the mapping.
     */
    @SerializedName("articleTitle")
    protected String mArticleTitle;

    @SerializedName("sponsorMention")
    protected String mSponsorMention;

    @SerializedName("image")
    protected String mImage;

    @SerializedName("callToAction")
    protected String mCallToAction;

    @SerializedName("description")
    protected String mDescription;

    @SerializedName("sponsorMentionFontColor")
    protected String mSponsorMentionFontColor;

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("target")
    private String mTarget;

    public String getArticleTitle() {
        return mArticleTitle;
    }

    public String getSponsorMention() {
        return mSponsorMention;
    }

    public String getImage() {
        return mImage;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSponsorMentionFontColor() {
        return mSponsorMentionFontColor;
    }

    public String getBrand() {
        return mBrand;
    }

    public String getTarget() {
        return mTarget;
    }

    /**
     * Returns 0, so the parcel is marked as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class state goes first, matching the super(in) call that opens the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mArticleTitle);
        dest.writeString(this.mSponsorMention);
        dest.writeString(this.mImage);
        dest.writeString(this.mCallToAction);
        // mBrand is written before mDescription; the Parcel constructor reads it at the same
        // point, and both sequences must change together or the values end up in the wrong fields.
        dest.writeString(this.mBrand);
        dest.writeString(this.mDescription);
        dest.writeString(this.mSponsorMentionFontColor);
        dest.writeString(this.mTarget);
    }

    /**
     * The no-argument constructor leaves every field null until they are filled in, for example by
     * Gson.
     */
    public SmartAd() {
    }

    /**
     * Reads mArticleTitle, mSponsorMention, mImage, mCallToAction, mBrand, mDescription,
     * mSponsorMentionFontColor and mTarget in that order. Any fields not read here stay null
     * after unparcelling.
     */
    protected SmartAd(Parcel in) {
        super(in);
        this.mArticleTitle = in.readString();
        this.mSponsorMention = in.readString();
        this.mImage = in.readString();
        this.mCallToAction = in.readString();
        this.mBrand = in.readString();
        this.mDescription = in.readString();
        this.mSponsorMentionFontColor = in.readString();
        this.mTarget = in.readString();
    }

    /**
     * Used by Android to rebuild SmartAd objects from a Parcel, and also to create typed arrays of
     * them.
     */
    public static final Parcelable.Creator<SmartAd> CREATOR = new Parcelable.Creator<SmartAd>() {
        @Override
        public SmartAd createFromParcel(Parcel source) {
            return new SmartAd(source);
        }

        @Override
        public SmartAd[] newArray(int size) {
            return new SmartAd[size];
        }
    };
}

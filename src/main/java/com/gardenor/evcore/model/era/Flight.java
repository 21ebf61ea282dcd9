/*
 * Models one flight offer read from JSON via Gson and passed as a Parcelable: its steps, several
 * price forms, partner and provider details, leg durations and the list of card extra charges.
 * Helpers derive display values from these fields without changing the stored data: two-decimal
 * and cent-based price strings, a partner logo address, a filtered step list and a price-sorted
 * copy of the charges. The parcel methods write and read the fourteen fields in one fixed order,
 * using typed lists for the steps and charges.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.util.PriceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Flight implements Parcelable {

    @SerializedName("etapes")
    private List<Step> mSteps;

    @SerializedName("prixTTC")
    private double mPriceTTC;

    @SerializedName("cents")
    private long mCents;

    @SerializedName("typeTransport")
    private String mTransportType;

    @SerializedName("dureeRetourEscalesComprises")
    private int mReturnStopsIncludedDuration;

    @SerializedName("prixIntWithUnit")
    private String mPriceIntWithUnit;

    @SerializedName("partenaireId")
    private int mPartnerId;

    @SerializedName("urlInfos")
    private String mUrlInfos;

    @SerializedName("dureeAllerEscalesComprises")
    private int mStartStopsIncludedDuration;

    @SerializedName("provider")
    private String mProvider;

    @SerializedName("imageProvider")
    private String mImageProvider;

    @SerializedName("cbCents")
    private long mCbCents;

    @SerializedName("listeFrais")
    private List<CardExtraCharge> mCardExtraCharges;

    @SerializedName("prixSansFrais")
    private double mPrixSansFrais;

    public List<CardExtraCharge> getSortedCardsList() {
        // Sorts a copy so the stored list keeps its JSON order. mCardExtraCharges must be
        // non-null, since copying a null list throws NullPointerException.
        List<CardExtraCharge> cardListCopy = new ArrayList<>(mCardExtraCharges);
        Collections.sort(cardListCopy, CardExtraCharge.ascendingComparator);
        return cardListCopy;
    }

    private static final String partner_logo_base_url = "http://img.travelsite.example/logos/partenairesBig/";

    public String getPartnerLogoUrl() {
        // Appends the partner id and ".gif" to the fixed base, so id 42 gives the base followed by
        // "42.gif".
        return partner_logo_base_url + mPartnerId + ".gif";
    }

    public List<Step> getSteps() {
        return mSteps;
    }


    public List<Step> getNonNullSteps() {
        List<Step> steps = new ArrayList<>();
        // Keeps a step only if it is non-null and its getNonNullSegments() result is not empty.
        // mSteps itself must be non-null, or the loop throws.
        for (Step step : mSteps) {
            if (step != null && !step.getNonNullSegments().isEmpty()) {
                steps.add(step);
            }
        }
        return steps;
    }

    public double getPriceTTC() {
        return mPriceTTC;
    }

    public String getFormattedPriceTTC() {
        // Same "#0.00" pattern as CardExtraCharge: 99.5 becomes "99.50", with the default locale's
        // decimal separator.
        DecimalFormat df = new DecimalFormat("#0.00");

        return df.format(mPriceTTC);
    }

    public String getPriceCbTTC() {
        // Formats mCbCents, not mCents, with the format PriceUtil supplies from
        // getFormatWithoutCents.
        return PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), mCbCents);
    }

    public String getTransportType() {
        return mTransportType;
    }

    public int getReturnStopsIncludedDuration() {
        return mReturnStopsIncludedDuration;
    }

    public String getPriceIntWithUnit() {
        return mPriceIntWithUnit;
    }

    public int getPartnerId() {
        return mPartnerId;
    }

    public String getUrlInfos() {
        return mUrlInfos;
    }

    public int getStartStopsIncludedDuration() {
        return mStartStopsIncludedDuration;
    }

    public String getImageProvider() {
        return mImageProvider;
    }

    public String getProvider() {
        return mProvider;
    }

    public long getCents() {
        return mCents;
    }

    public List<CardExtraCharge> getCardExtraCharges() {
        return mCardExtraCharges;
    }

    public long getCbCents() {
        return mCbCents;
    }

    public double getPrixSansFrais() {
        return mPrixSansFrais;
    }

    public long getPrixSansFraisCents() {
        // Rounds instead of casting because binary doubles miss most decimals: 19.99 * 100 is
        // 1998.9999999999998, which a cast would cut to 1998 while Math.round gives 1999.
        return Math.round(mPrixSansFrais * 100);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists are written as their length followed by each element's own writeToParcel
        // output. The constructor rebuilds them with the Step and CardExtraCharge creators at the
        // same positions.
        dest.writeTypedList(this.mSteps);
        dest.writeDouble(this.mPriceTTC);
        dest.writeLong(this.mCents);
        dest.writeString(this.mTransportType);
        dest.writeInt(this.mReturnStopsIncludedDuration);
        dest.writeString(this.mPriceIntWithUnit);
        dest.writeInt(this.mPartnerId);
        dest.writeString(this.mUrlInfos);
        dest.writeInt(this.mStartStopsIncludedDuration);
        dest.writeString(this.mProvider);
        dest.writeString(this.mImageProvider);
        dest.writeLong(this.mCbCents);
        dest.writeTypedList(this.mCardExtraCharges);
        dest.writeDouble(this.mPrixSansFrais);
    }

    public Flight() {
    }

    protected Flight(Parcel in) {
        this.mSteps = in.createTypedArrayList(Step.CREATOR);
        this.mPriceTTC = in.readDouble();
        this.mCents = in.readLong();
        this.mTransportType = in.readString();
        this.mReturnStopsIncludedDuration = in.readInt();
        this.mPriceIntWithUnit = in.readString();
        this.mPartnerId = in.readInt();
        this.mUrlInfos = in.readString();
        this.mStartStopsIncludedDuration = in.readInt();
        this.mProvider = in.readString();
        this.mImageProvider = in.readString();
        this.mCbCents = in.readLong();
        this.mCardExtraCharges = in.createTypedArrayList(CardExtraCharge.CREATOR);
        this.mPrixSansFrais = in.readDouble();
    }

    public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel source) {
            return new Flight(source);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };
}

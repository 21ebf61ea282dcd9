/*
 * Models a price alert for a search, holding criteria, mode metrics, transport type, currency and
 * two prices kept as whole cents. The original price is captured at construction from the mode's
 * best info. updatePrice later records a new price from a string, and getPriceVariation compares
 * the two. Display getters round cents back to whole units, and the object is parcelled with
 * writeToParcel and the Parcel constructor sharing one field order.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.evcore.model.era.CriteriaEv;
import com.gardenor.evcore.model.era.MetricsModeInfo;
import com.gardenor.evcore.model.era.MetricsModeType;

import java.text.NumberFormat;
import java.util.Calendar;

public class Alert implements Parcelable {
    @SerializedName("criteria")
    private CriteriaEv mCriteria;

    @SerializedName("searchParam")
    private SearchParam mSearchParam;

    @SerializedName("metricsModeType")
    private MetricsModeType mModeType;

    @SerializedName("transportType")
    private String mTransportType;

    @SerializedName("currency")
    private String mCurrency;


    /**
     * Cents are stored as long so differences stay exact; zero also means no original price was
     * captured.
     */
    private long originalPriceCents;
    private long updatedPriceCents;
    /**
     * Not set by either public constructor; only setToken and the parcel fill it.
     */
    private String token;

    public Alert(CriteriaEv criteria, SearchParam searchParam, MetricsModeType mModeType, String currency) {
        this(criteria, searchParam,mModeType, "AVION", currency);
    }

    public Alert(CriteriaEv criteria, SearchParam searchParam, MetricsModeType mModeType, String transportType, String currency) {
        mCriteria = criteria;
        mSearchParam = searchParam;
        this.mModeType = mModeType;
        mTransportType = transportType;
        mCurrency = currency;
        // A null mode or null best info leaves originalPriceCents at 0.
        if(this.mModeType != null){
            MetricsModeInfo bestInfo = this.mModeType.getBestInfo();
            if (bestInfo != null) {
                // Rounds to the nearest cent, e.g. 89.5 becomes 8950.
                originalPriceCents = Math.round(this.mModeType.getBestInfo().getPrice() * 100);
            }
        }
    }

    public String getDisplayableOriginalPrice() {
        // Divides by 100 in float, rounds to whole units, then formats with the default locale's
        // grouping. For example, 123456 cents gives 1234.56, which rounds to 1235 and shows as
        // 1,235 in an English locale.
        return NumberFormat.getIntegerInstance().format(Math.round(originalPriceCents / 100f));
    }

    public String getDisplayableUpdatedPrice() {
        return NumberFormat.getIntegerInstance().format(Math.round(updatedPriceCents / 100f));
    }

    public int getUpdatedPriceInUnit() {
        return Math.round(updatedPriceCents / 100f);
    }

    /**
     * Prefers the captured original cents. Only when that is 0 does it fall back to the best
     * info's current price, and it returns an empty string when neither exists.
     */
    public String getPriceStringInCents() {
        String price;
        if (originalPriceCents != 0) {
            price = String.valueOf(originalPriceCents);
        } else {
            if(mModeType != null) {
                MetricsModeInfo bestInfo = mModeType.getBestInfo();

                if (bestInfo != null) {
                    return getPriceInCentsFromFloat(bestInfo.getPrice());
                }
            }
            price = "";
        }
        return price;
    }

    public long getPriceInCents() {
        if(mModeType != null) {
            MetricsModeInfo bestInfo = mModeType.getBestInfo();

            if (bestInfo != null) {
                // Reads the best info's own cents rather than originalPriceCents; gives 0 when the
                // mode or best info is missing.
                return bestInfo.getCents();
            }
        }
        return 0;
    }

    /**
     * Changes only the best info price; originalPriceCents is not recomputed. A non-numeric string
     * throws NumberFormatException, and a null mode or best info makes the call do nothing.
     */
    public void setPriceFromString(String price) {
        if(mModeType != null) {
            MetricsModeInfo bestInfo = mModeType.getBestInfo();

            if (bestInfo != null) {
                bestInfo.setPrice(Float.valueOf(price));
            }
        }
    }

    public void updatePrice(String price) {
        // Uses the same rounding as the constructor, e.g. "12.5" gives 1250; a non-numeric string
        // throws NumberFormatException.
        updatedPriceCents = Math.round(Float.valueOf(price) * 100);
    }

    public long getPriceVariation() {
        // Positive means the price rose, e.g. 15000 updated minus 12000 original gives 3000.
        // Without an updatePrice call the updated value is 0, so the result is the negated
        // original.
        return updatedPriceCents - originalPriceCents;
    }

    public Calendar getStartDateAsCalendar() {
        if (mCriteria != null) {
            // Parses the criteria start date as day/month/year; null criteria gives null.
            return DateUtil.parseDate("dd/MM/yyyy", mCriteria.getStartDate());
        }
        return null;
    }

    static String getPriceInCentsFromFloat(float price) {
        // The cast truncates toward zero, e.g. 12.345 gives 1234, unlike the rounding used
        // elsewhere in this class.
        return String.valueOf((long) (price * 100));
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel source) {
            return new Alert(source);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };

    public CriteriaEv getCriteria() {
        return mCriteria;
    }

    public void setCriteria(CriteriaEv mCriteria) {
        this.mCriteria = mCriteria;
    }

    public SearchParam getSearchParam() {
        return mSearchParam;
    }

    public void setSearchParam(SearchParam mSearchParam) {
        this.mSearchParam = mSearchParam;
    }

    public MetricsModeType getModeType() {
        return mModeType;
    }

    public void setModeType(MetricsModeType mModeType) {
        this.mModeType = mModeType;
    }

    public String getTransportType() {
        return mTransportType;
    }

    public void setTransportType(String mTransportType) {
        this.mTransportType = mTransportType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getOriginalPriceCents() {
        return originalPriceCents;
    }

    public void setOriginalPriceCents(long originalPriceCents) {
        this.originalPriceCents = originalPriceCents;
    }

    public long getUpdatedPriceCents() {
        return updatedPriceCents;
    }

    public void setUpdatedPriceCents(long updatedPriceCents) {
        this.updatedPriceCents = updatedPriceCents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; reordering either side
        // corrupts every field read after the change.
        dest.writeParcelable(this.mCriteria, flags);
        dest.writeParcelable(this.mSearchParam, flags);
        dest.writeParcelable(this.mModeType, flags);
        dest.writeString(this.mTransportType);
        dest.writeString(this.mCurrency);
        dest.writeLong(this.originalPriceCents);
        dest.writeLong(this.updatedPriceCents);
        dest.writeString(this.token);
    }

    protected Alert(Parcel in) {
        this.mCriteria = in.readParcelable(CriteriaEv.class.getClassLoader());
        this.mSearchParam = in.readParcelable(SearchParam.class.getClassLoader());
        this.mModeType = in.readParcelable(MetricsModeType.class.getClassLoader());
        this.mTransportType = in.readString();
        this.mCurrency = in.readString();
        this.originalPriceCents = in.readLong();
        this.updatedPriceCents = in.readLong();
        this.token = in.readString();
    }
}

/*
 * Represents one card charge option, read from JSON via Gson and carried as a Parcelable, with
 * read-only getters. Besides the parcel round trip, it offers a two-decimal price string and a
 * comparator that orders options by price, then by long name.
 */
package com.gardenor.evcore.model.era;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.Comparator;

public class CardExtraCharge implements Parcelable {

    @SerializedName("position")
    private int mPosition;

    @SerializedName("prix")
    private double mPrice;

    @SerializedName("activated")
    private boolean mActivated;

    @SerializedName("longName")
    private String mLongName;

    @SerializedName("code")
    private String mCode;

    public String getFormattedPriceTTC() {
        // Pattern "#0.00" prints at least one integer digit and exactly two decimals with no
        // grouping, so 5 gives "5.00" and 1234.5 gives "1234.50"; the decimal separator follows
        // the default locale.
        DecimalFormat df = new DecimalFormat("#0.00");

        return df.format(mPrice);
    }

    public int getPosition() {
        return mPosition;
    }

    public double getPrice() {
        return mPrice;
    }

    public boolean isActivated() {
        return mActivated;
    }

    public String getLongName() {
        return mLongName;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPosition);
        dest.writeDouble(this.mPrice);
        // The boolean goes out as a byte, 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(mActivated ? (byte) 1 : (byte) 0);
        dest.writeString(this.mLongName);
        dest.writeString(this.mCode);
    }

    public CardExtraCharge() {
    }

    protected CardExtraCharge(Parcel in) {
        this.mPosition = in.readInt();
        this.mPrice = in.readDouble();
        this.mActivated = in.readByte() != 0;
        this.mLongName = in.readString();
        this.mCode = in.readString();
    }

    public static final Creator<CardExtraCharge> CREATOR = new Creator<CardExtraCharge>() {
        @Override
        public CardExtraCharge createFromParcel(Parcel source) {
            return new CardExtraCharge(source);
        }

        @Override
        public CardExtraCharge[] newArray(int size) {
            return new CardExtraCharge[size];
        }
    };

    public static Comparator<CardExtraCharge> ascendingComparator = new Comparator<CardExtraCharge>() {
        @Override
        public int compare(CardExtraCharge card1, CardExtraCharge card2) {
            // Orders by price ascending and falls back to long name only on equal prices, so
            // (10.0, B), (5.0, Z), (10.0, A) sort to Z, A, B. Ties reach compareTo, so both long
            // names must be non-null then.
            if (card1.getPrice() != card2.getPrice()) {
                return Double.compare(card1.getPrice(), card2.getPrice());
            }
            return card1.getLongName().compareTo(card2.getLongName());
        }
    };
}

/*
 * Holds a payment card filter as maps from card code to card name: the current selection and a
 * default set taken from activated payments. setDefaultCards seeds both maps, setSelectedCards
 * replaces the selection, and isDefault compares the two. The payments list is stored separately.
 * The list and both maps are written to a Parcel in the order the Parcel constructor reads them
 * back.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;
import com.gardenor.evcore.model.era.MetricsPayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterCardParam implements Parcelable, IFilterParam {

    /**
     * Changed only by setPayments and the parcel; setDefaultCards does not fill it.
     */
    private List<MetricsPayment> mPayments = new ArrayList<>();
    private Map<String, String> mSelectedCards = new HashMap<>();
    private Map<String, String> mDefaultCards = new HashMap<>();

    public FilterCardParam() {    }

    /**
     * Appends without clearing either map. Only activated payments are added, and a repeated code
     * overwrites its name.
     */
    public void setDefaultCards(List<MetricsPayment> payments){
        for(MetricsPayment payment:payments){
            if(payment.isActivated()){
                mSelectedCards.put(payment.getCode(), payment.getName());
                mDefaultCards.put(payment.getCode(), payment.getName());
            }
        }
    }

    @Override
    public boolean isDefault() {
        // A subset check: true when every selected code is also a default. Removing default cards
        // or selecting none still reports default, while any non-default code gives false.
        boolean isIdentical = true;
        for(Map.Entry<String, String> mapCard: mSelectedCards.entrySet()){
            if(!mDefaultCards.containsKey(mapCard.getKey())){
                isIdentical = false;
                break;
            }
        }
        return isIdentical;
    }

    public boolean hasCards() {
        return !mSelectedCards.isEmpty();
    }

    public List<MetricsPayment> getPayments() {
        return mPayments;
    }

    public void setPayments(List<MetricsPayment> mPayments) {
        // Keeps the caller's list itself, unlike setSelectedCards, which copies.
        this.mPayments = mPayments;
    }

    public Map<String, String> getSelectedCards() {
        return mSelectedCards;
    }

    public void setSelectedCards(Map<String, String> mSelectedCards) {
        this.mSelectedCards.clear();
        this.mSelectedCards.putAll(mSelectedCards);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Payments go first as a typed list, then each map as its size followed by key and value
        // pairs.
        dest.writeTypedList(this.mPayments);
        dest.writeInt(this.mSelectedCards.size());
        for (Map.Entry<String, String> entry : this.mSelectedCards.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(this.mDefaultCards.size());
        for (Map.Entry<String, String> entry : this.mDefaultCards.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected FilterCardParam(Parcel in) {
        // Must read in the same order as writeToParcel, with MetricsPayment.CREATOR rebuilding
        // each payment.
        this.mPayments = in.createTypedArrayList(MetricsPayment.CREATOR);
        int mSelectedCardsSize = in.readInt();
        this.mSelectedCards = new HashMap<>(mSelectedCardsSize);
        for (int i = 0; i < mSelectedCardsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.mSelectedCards.put(key, value);
        }
        int mDefaultCardsSize = in.readInt();
        this.mDefaultCards = new HashMap<>(mDefaultCardsSize);
        for (int i = 0; i < mDefaultCardsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.mDefaultCards.put(key, value);
        }
    }

    public static final Creator<FilterCardParam> CREATOR = new Creator<FilterCardParam>() {
        @Override
        public FilterCardParam createFromParcel(Parcel source) {
            return new FilterCardParam(source);
        }

        @Override
        public FilterCardParam[] newArray(int size) {
            return new FilterCardParam[size];
        }
    };
}

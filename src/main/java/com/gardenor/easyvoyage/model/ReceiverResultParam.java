/*
 * Packs the partners and companies of a SearchResult into lists that can cross component
 * boundaries as a Parcelable. The SearchResult constructor copies the set contents into this
 * object's own ArrayLists, so later additions to or clearing of that SearchResult leave them
 * unchanged, though the element objects are shared. writeToParcel writes partners then companies
 * with writeList, and the Parcel constructor reads them back in that order.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Partner;

import java.util.ArrayList;
import java.util.List;

public class ReceiverResultParam implements Parcelable {
    private List<Partner> mPartners = new ArrayList<>();
    private List<Company> mCompanies = new ArrayList<>();

    public ReceiverResultParam() {
    }

    protected ReceiverResultParam(Parcel in) {
        this.mPartners = new ArrayList<Partner>();
        // readList appends into the supplied list and needs the element class loader to recreate
        // each Partner or Company.
        in.readList(this.mPartners, Partner.class.getClassLoader());
        this.mCompanies = new ArrayList<Company>();
        in.readList(this.mCompanies, Company.class.getClassLoader());
    }

    public ReceiverResultParam(SearchResult searchResult) {
        // List order follows the sets' iteration order, which their HashSets leave unspecified.
        mPartners.addAll(searchResult.getPartners());
        mCompanies.addAll(searchResult.getCompanies());
    }

    public List<Partner> getPartners() {
        return mPartners;
    }

    public void setPartners(List<Partner> partners) {
        this.mPartners = partners;
    }

    public List<Company> getCompanies() {
        return mCompanies;
    }

    public void setCompanies(List<Company> companies) {
        this.mCompanies = companies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mPartners);
        dest.writeList(this.mCompanies);
    }

    public static final Creator<ReceiverResultParam> CREATOR = new Creator<ReceiverResultParam>() {
        @Override
        public ReceiverResultParam createFromParcel(Parcel source) {
            return new ReceiverResultParam(source);
        }

        @Override
        public ReceiverResultParam[] newArray(int size) {
            return new ReceiverResultParam[size];
        }
    };
}

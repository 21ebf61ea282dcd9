/*
 * Gathers the seven per-criterion filters for one search (card, stop, hour, airport, company,
 * duration, partner) together with the search id and start/return places, and passes them around
 * as one Parcelable. The counting, tag and reset methods all walk the same seven sub-filters. Six
 * of them start as fresh instances from field initialisers; the airport filter is only built by
 * the three-argument constructor, the Parcel constructor or setAirportParam. writeToParcel and the
 * Parcel constructor share one fixed field order.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterParam implements Parcelable, IFilterParam {

    private String mSearchId;
    private Place mStartPlace;
    private Place mReturnPlace;

    private FilterCardParam mCardParam = new FilterCardParam();
    private FilterStopParam mStopParam = new FilterStopParam();
    private FilterHourParam mHourParam = new FilterHourParam();
    /**
     * No initialiser: resetAll, getTotalFilterActivated, hasAtLeastOneFilterActive, isDefault and
     * both tag methods call into it, so it must be set first.
     */
    private FilterAirportParam mAirportParam;
    private FilterCompanyParam mCompanyParam = new FilterCompanyParam();
    private FilterDurationParam mDurationParam = new FilterDurationParam();
    private FilterPartnerParam mPartnerParam = new FilterPartnerParam();

    public FilterParam() {
    }

    /**
     * Field initialisers run before this body, so the fresh sub-filters are built and then
     * replaced by the parcelled ones.
     */
    protected FilterParam(Parcel in) {
        mSearchId = in.readString();
        mStartPlace = in.readParcelable(Place.class.getClassLoader());
        mReturnPlace = in.readParcelable(Place.class.getClassLoader());
        mCardParam = in.readParcelable(FilterCardParam.class.getClassLoader());
        mStopParam = in.readParcelable(FilterStopParam.class.getClassLoader());
        mHourParam = in.readParcelable(FilterHourParam.class.getClassLoader());
        mAirportParam = in.readParcelable(FilterAirportParam.class.getClassLoader());
        mCompanyParam = in.readParcelable(FilterCompanyParam.class.getClassLoader());
        mDurationParam = in.readParcelable(FilterDurationParam.class.getClassLoader());
        mPartnerParam = in.readParcelable(FilterPartnerParam.class.getClassLoader());
    }

    public FilterParam(String searchId, Place startPlace, Place returnPlace) {
        mSearchId = searchId;
        mStartPlace = startPlace;
        mReturnPlace = returnPlace;
        // The airport filter is built from the same two places passed in.
        mAirportParam = new FilterAirportParam(startPlace, returnPlace);
    }

    /**
     * Clears selections in place through the getters; candidate lists such as companies and
     * partners and the duration's MetricsTime are left as they are.
     */
    public void resetAll() {
        getCardParam().getSelectedCards().clear();
        getStopParam().getSelectedStops().clear();
        getPartnerParam().getSelectedPartners().clear();
        getCompanyParam().getSelectedCompanies().clear();
        getDurationParam().setStartMaxDurationMinute(0);
        getDurationParam().setReturnMaxDurationMinute(0);
        getHourParam().clearRanges();
        getAirportParam().clear();
    }

    /**
     * Adds at most one per sub-filter however many choices it holds, so the result ranges from 0
     * to 7. Example: two stops and three companies selected, nothing else, gives 2.
     */
    public int getTotalFilterActivated() {
        int count = 0;
        count = mCardParam.hasCards() ? count + 1 : count;
        count = mStopParam.hasStops() ? count + 1 : count;
        count = mHourParam.hasRanges() ? count + 1: count;
        count = mAirportParam.hasAirports() ? count + 1 : count;
        count = mCompanyParam.hasCompanies() ? count + 1 : count;
        count = mDurationParam.hasDuration() ? count + 1 : count;
        count = mPartnerParam.hasPartners() ? count + 1 : count;
        return count;
    }

    /**
     * Short-circuits at the first active sub-filter; it checks the same seven conditions as
     * getTotalFilterActivated, so it is true exactly when that count is above zero.
     */
    public boolean hasAtLeastOneFilterActive() {
        return mCardParam.hasCards() ||
                mStopParam.hasStops() ||
                mHourParam.hasRanges() ||
                mAirportParam.hasAirports() ||
                mCompanyParam.hasCompanies() ||
                mDurationParam.hasDuration() ||
                mPartnerParam.hasPartners();
    }

    /**
     * Uses each sub-filter's isDefault; for company, duration, hour, partner and stop that is the
     * exact negation of the has-check used by the counting methods.
     */
    @Override
    public boolean isDefault() {
        return mCardParam.isDefault() &&
                mAirportParam.isDefault() &&
                mCompanyParam.isDefault() &&
                mDurationParam.isDefault() &&
                mHourParam.isDefault() &&
                mPartnerParam.isDefault() &&
                mStopParam.isDefault();
    }

    /**
     * Only active filters appear, always in this fixed order. Example: hour and partner active
     * gives Hours, Partners.
     */
    public List<String> getActivatedTags() {
        List<String> filterNames = new ArrayList<>();
        if (mCardParam.hasCards()) {
            filterNames.add("Card");
        }
        if (mStopParam.hasStops()) {
            filterNames.add("Stopovers");
        }
        if (mHourParam.hasRanges()) {
            filterNames.add("Hours");
        }
        if (mAirportParam.hasAirports()) {
            filterNames.add("Airports");
        }
        if (mCompanyParam.hasCompanies()) {
            filterNames.add("Companies");
        }
        if (mDurationParam.hasDuration()) {
            filterNames.add("Duration");
        }
        if (mPartnerParam.hasPartners()) {
            filterNames.add("Partners");
        }
        return filterNames;
    }

    /**
     * Always holds all seven keys with true or false; being a HashMap, its iteration order is not
     * fixed.
     */
    public Map<String, Boolean> getActivatedTagsMap() {
        Map<String, Boolean> filterMap = new HashMap<>();
        filterMap.put("Card", mCardParam.hasCards());
        filterMap.put("Stopovers", mStopParam.hasStops());
        filterMap.put("Hours", mHourParam.hasRanges());
        filterMap.put("Airports", mAirportParam.hasAirports());
        filterMap.put("Companies", mCompanyParam.hasCompanies());
        filterMap.put("Duration", mDurationParam.hasDuration());
        filterMap.put("Partners", mPartnerParam.hasPartners());
        return filterMap;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public Place getStartPlace() {
        return mStartPlace;
    }

    public void setStartPlace(Place startPlace) {
        mStartPlace = startPlace;
    }

    public Place getReturnPlace() {
        return mReturnPlace;
    }

    public void setReturnPlace(Place returnPlace) {
        mReturnPlace = returnPlace;
    }

    public FilterCardParam getCardParam() {
        return mCardParam;
    }

    public void setCardParam(FilterCardParam cardParam) {
        mCardParam = cardParam;
    }

    public FilterStopParam getStopParam() {
        return mStopParam;
    }

    public void setStopParam(FilterStopParam stopParam) {
        mStopParam = stopParam;
    }

    public FilterHourParam getHourParam() {
        return mHourParam;
    }

    public void setHourParam(FilterHourParam hourParam) {
        mHourParam = hourParam;
    }

    public FilterAirportParam getAirportParam() {
        return mAirportParam;
    }

    public void setAirportParam(FilterAirportParam airportParam) {
        mAirportParam = airportParam;
    }

    public FilterCompanyParam getCompanyParam() {
        return mCompanyParam;
    }

    public void setCompanyParam(FilterCompanyParam companyParam) {
        mCompanyParam = companyParam;
    }

    public FilterDurationParam getDurationParam() {
        return mDurationParam;
    }

    public void setDurationParam(FilterDurationParam durationParam) {
        mDurationParam = durationParam;
    }

    public FilterPartnerParam getPartnerParam() {
        return mPartnerParam;
    }

    public void setPartnerParam(FilterPartnerParam partnerParam) {
        mPartnerParam = partnerParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must mirror the Parcel constructor field for field; nested filters go through
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSearchId);
        dest.writeParcelable(mStartPlace, flags);
        dest.writeParcelable(mReturnPlace, flags);
        dest.writeParcelable(mCardParam, flags);
        dest.writeParcelable(mStopParam, flags);
        dest.writeParcelable(mHourParam, flags);
        dest.writeParcelable(mAirportParam, flags);
        dest.writeParcelable(mCompanyParam, flags);
        dest.writeParcelable(mDurationParam, flags);
        dest.writeParcelable(mPartnerParam, flags);
    }

    public static final Parcelable.Creator<FilterParam> CREATOR = new Parcelable.Creator<FilterParam>() {
        @Override
        public FilterParam createFromParcel(Parcel source) {
            return new FilterParam(source);
        }

        @Override
        public FilterParam[] newArray(int size) {
            return new FilterParam[size];
        }
    };
}

/*
 * Bundles one chosen flight with the airport, company and partner sets of its search, its position
 * in the result data, the search parameters and a lowest-price string, so all of it can pass as a
 * Parcelable. The fields are final. writeToParcel and the Parcel constructor move them in the same
 * order, writing each set as a count followed by that many Parcelables.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.gardenor.evcore.model.era.Airport;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;

import java.util.HashSet;
import java.util.Set;

public class ResultDetailParam implements Parcelable {

    private final Flight mFlight;
    private final int mPositionInData;
    private final Set<Airport> mAirports;
    private final Set<Company> mCompanies;
    private final Set<Partner> mPartners;
    private final SearchParam mSearchParam;
    private final String mLowestPrice;

    public ResultDetailParam(@NonNull Flight flight, @NonNull SearchResult searchResult,
                             int positionInData, SearchParam searchParam, String lowestPrice) {
        mFlight = flight;
        // These are the SearchResult's live sets, not copies. SearchResult.clearAll() or later
        // additions change what this object holds until it is parcelled.
        mAirports = searchResult.getAirports();
        mCompanies = searchResult.getCompanies();
        mPartners = searchResult.getPartners();
        mPositionInData = positionInData;
        mSearchParam = searchParam;
        mLowestPrice = lowestPrice;
    }

    public SearchParam getSearchParam() {
        return mSearchParam;
    }

    public Set<Company> getCompanies() {
        return mCompanies;
    }

    public Set<Partner> getPartners() {
        return mPartners;
    }

    public int getPositionInData() {
        return mPositionInData;
    }

    public Flight getFlight() {
        return mFlight;
    }

    public Set<Airport> getAirports() {
        return mAirports;
    }

    public String getLowestPrice() {
        return mLowestPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mFlight, flags);
        dest.writeInt(this.mPositionInData);
        writeSetToParcel(dest, this.mAirports);
        writeSetToParcel(dest, this.mCompanies);
        writeSetToParcel(dest, this.mPartners);
        dest.writeParcelable(this.mSearchParam, flags);
        dest.writeString(this.mLowestPrice);
    }

    /**
     * A null set is written as size 0, so it comes back as an empty set rather than null. Example:
     * three companies write int 3 then three items, and readSet reads 3 and adds three.
     */
    private void writeSetToParcel(Parcel dest, Set<? extends Parcelable> set) {
        if(set != null) {
            dest.writeInt(set.size());
            for (Parcelable item : set) dest.writeParcelable(item, 0);
        }
        else dest.writeInt(0);
    }

    protected ResultDetailParam(Parcel in) {
        // Reads mirror writeToParcel exactly: flight, position, airports, companies, partners,
        // search parameters, lowest price. Reordering either side misreads every later field.
        this.mFlight = in.readParcelable(Flight.class.getClassLoader());
        this.mPositionInData = in.readInt();
        this.mAirports = readSet(in, Airport.class);
        this.mCompanies = readSet(in, Company.class);
        this.mPartners = readSet(in, Partner.class);
        this.mSearchParam = in.readParcelable(SearchParam.class.getClassLoader());
        this.mLowestPrice = in.readString();
    }

    /**
     * Fills a new HashSet sized by the stored count, reading each item with the given class's
     * loader and casting it to T unchecked. Items equal by equals collapse into one.
     */
    private <T extends Parcelable> Set<T> readSet(Parcel in, Class<T> tClass) {
        int size = in.readInt();
        Set<T> set = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            set.add((T) in.readParcelable(tClass.getClassLoader()));
        }
        return set;
    }

    public static final Parcelable.Creator<ResultDetailParam> CREATOR = new Parcelable.Creator<ResultDetailParam>() {
        @Override
        public ResultDetailParam createFromParcel(Parcel source) {
            return new ResultDetailParam(source);
        }

        @Override
        public ResultDetailParam[] newArray(int size) {
            return new ResultDetailParam[size];
        }
    };
}

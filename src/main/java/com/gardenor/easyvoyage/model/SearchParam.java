/*
 * Holds every input of a flight search: start and return places, dates, class, passengers, an
 * optional filter, and a key-value map of extra API options derived from them. getOptionalParam()
 * builds the map lazily through buildOptionalParams(), which feeds dates, seat counts and traveler
 * class into a SearchOptionBuilder. That step dereferences the date, passenger and class
 * parameters, so isMinimalSearchParamAvailable() should hold first. The object travels as a
 * Parcelable and, through the serialized names, via Gson.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.api.era.SearchOptionBuilder;

import java.util.HashMap;
import java.util.Map;

public class SearchParam implements Parcelable {

    @SerializedName("startPlace")
    private Place mStartPlace;
    @SerializedName("returnPlace")
    private Place mReturnPlace;
    @SerializedName("dateParam")
    private InputDateParam mDateParam;
    @SerializedName("classParam")
    private InputClassParam mClassParam;
    @SerializedName("passengerParam")
    private InputPassengerParam mPassengerParam;
    @SerializedName("optionalParam")
    private Map<String, String> mOptionalParam;
    private FilterParam mFilterParam;

    public void buildOptionalParams() {
        SearchOptionBuilder builder = SearchOptionBuilder.create();
        // A null first or last day is passed on as a null date. The date, passenger and class
        // parameters themselves must be non-null.
        String departureDate = mDateParam.getFirstDay() != null ? mDateParam.getFirstDay().getDateForApiCall() : null;
        String returnDate = mDateParam.getLastDay() != null ? mDateParam.getLastDay().getDateForApiCall() : null;
        builder.buildDateParam(departureDate, returnDate);
        builder.buildPassengerParam(mPassengerParam.getAdultSeats(), mPassengerParam.getKidSeats(), mPassengerParam.getBabySeats());
        builder.buildCategoryParam(mClassParam.getTravelerClass());
        // Replaces any earlier map, so a map set through setOptionalParam is discarded.
        mOptionalParam = builder.build();
    }

    public boolean isMinimalSearchParamAvailable() {
        // Only checks for null; dates, seat counts and the places themselves are not validated.
        return mStartPlace != null &&
                mReturnPlace != null &&
                mDateParam != null &&
                mPassengerParam != null &&
                mClassParam != null;
    }

    public FilterParam getFilterParam() {
        return mFilterParam;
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

    public InputDateParam getDateParam() {
        return mDateParam;
    }

    public void setDateParam(InputDateParam dateParam) {
        mDateParam = dateParam;
    }

    public InputClassParam getClassParam() {
        return mClassParam;
    }

    public void setClassParam(InputClassParam classParam) {
        mClassParam = classParam;
    }

    public Map<String, String> getOptionalParam() {
        // An empty map counts as unbuilt too. After a Parcel round trip that stored zero entries,
        // or after setOptionalParam with an empty map, the map is rebuilt from the current fields.
        if (mOptionalParam == null || mOptionalParam.isEmpty()) {
            buildOptionalParams();
        }
        return mOptionalParam;
    }

    public InputPassengerParam getPassengerParam() {
        return mPassengerParam;
    }

    public void setPassengerParam(InputPassengerParam passengerParam) {
        mPassengerParam = passengerParam;
    }

    public void setOptionalParam(Map<String, String> optionalParam) {
        mOptionalParam = optionalParam;
    }

    public SearchParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mStartPlace, flags);
        dest.writeParcelable(this.mReturnPlace, flags);
        dest.writeParcelable(this.mDateParam, flags);
        dest.writeParcelable(this.mClassParam, flags);
        dest.writeParcelable(this.mPassengerParam, flags);
        // The map is flattened to a count, then alternating key and value strings; a null map
        // writes 0.
        dest.writeInt(this.mOptionalParam != null ? this.mOptionalParam.size() : 0);
        if (this.mOptionalParam != null) {
            for (Map.Entry<String, String> entry : this.mOptionalParam.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeParcelable(this.mFilterParam, flags);
    }

    protected SearchParam(Parcel in) {
        this.mStartPlace = in.readParcelable(Place.class.getClassLoader());
        this.mReturnPlace = in.readParcelable(Place.class.getClassLoader());
        this.mDateParam = in.readParcelable(InputDateParam.class.getClassLoader());
        this.mClassParam = in.readParcelable(InputClassParam.class.getClassLoader());
        this.mPassengerParam = in.readParcelable(InputPassengerParam.class.getClassLoader());
        int mOptionalParamSize = in.readInt();
        // Always yields a HashMap, empty when the count is 0, so a parcelled null map returns
        // empty and getOptionalParam() rebuilds it.
        this.mOptionalParam = new HashMap<>(mOptionalParamSize);
        for (int i = 0; i < mOptionalParamSize; i++) {
            String key = in.readString();
            String value = in.readString();
            mOptionalParam.put(key, value);
        }
        this.mFilterParam = in.readParcelable(FilterParam.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchParam> CREATOR = new Parcelable.Creator<SearchParam>() {
        @Override
        public SearchParam createFromParcel(Parcel source) {
            return new SearchParam(source);
        }

        @Override
        public SearchParam[] newArray(int size) {
            return new SearchParam[size];
        }
    };
}

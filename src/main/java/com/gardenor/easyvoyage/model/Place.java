/*
 * Describes a flight endpoint that is either a whole city or one airport in it. It is built from
 * city and airport records, filled by Gson through the serialized names, or rebuilt from a Parcel
 * through CREATOR. The public record-based constructors chain to a private one that copies the
 * city id, names, codes and geo flag, then add a description and the lists the record provides.
 * contains() runs four text tests in turn, and writeToParcel and the Parcel constructor must list
 * the fields in the same order.
 */
package com.gardenor.easyvoyage.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.common.BaseCity;
import com.gardenor.evcore.model.completion.MevAirport;
import com.gardenor.evcore.model.completion.MevCity;
import com.gardenor.evcore.model.era.GeoCity;
import com.gardenor.evcore.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Represents a place for a flight. It could be a city or an airport depending of the needs.
 */
public class Place implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("cityName")
    private String mCityName;
    @SerializedName("cityIata")
    private String mCityIata;

    @SerializedName("airportName")
    private String mAirportName;
    @SerializedName("airportIata")
    private String mAirportIata;
    @SerializedName("description")
    private String mDescription;

    @SerializedName("countryName")
    private String mCountryName;
    @SerializedName("countryISO")
    private String mCountryISO;

    @SerializedName("airports")
    private List<MevAirport> mAirports;  // it could be null if the object is created from args and let to adapter
    @SerializedName("isFromGeo")
    private boolean mIsFromGeo ;
    @SerializedName("keywords")
    private List<String> mKeywords; // it could be null if the object is created from args and let to adapter
    public List<String> getKeywords() {
        return mKeywords;
    }

    public void setKeywords(List<String> keywords) {
        this.mKeywords = keywords;
    }

    /**
     * Strings start empty rather than null and both lists start empty, so isAirport() returns
     * false until an airport IATA is set.
     */
    public Place() {
        mCityName = "";
        mCityIata = "";
        mAirportName = "";
        mAirportIata = "";
        mDescription = "";
        mCountryName = "";
        mCountryISO = "";
        mAirports = new ArrayList<>();
        mKeywords = new ArrayList<>();
    }

    /**
     * Copies only the city fields and leaves airport name and IATA, description, airports and
     * keywords null. Of the constructors chaining here, only the city-and-airport one sets the
     * airport fields, so the others keep isAirport() false.
     */
    private Place(@NonNull BaseCity city) {
        mId = city.getId();
        mCityName = city.getName();
        mCityIata = city.getCode();
        mCountryName = city.getCountry();
        mCountryISO = city.getCountryISO();
        mIsFromGeo = city.isFromGeo();
    }
    /**
     * Yields an airport place: isAirport() is true when the airport's code is non-empty, while the
     * city code stays reachable through getDefaultIata().
     */
    public Place(@NonNull MevCity city, @NonNull MevAirport airport, String description) {
        this(city);
        this.mAirportName = airport.getName();
        this.mAirportIata = airport.getCode();
        this.mDescription = description;
        this.mAirports = city.getAirports();
        this.mKeywords = city.getKeywords();
    }

    /**
     * Geo cities get fresh empty lists, so containedInIATA and containedInKeywords can only match
     * the place's own fields.
     */
    public Place(@NonNull GeoCity city, @NonNull String description) {
        this(city);
        this.mDescription = description;
        this.mAirports = new ArrayList<>();
        this.mKeywords = new ArrayList<>();
    }

    /**
     * A city-only place: the airport fields stay null, so getAirportIATAIfExists() returns the
     * city IATA, yet the airports list still lets containedInIATA match any of the city's airport
     * codes.
     */
    public Place(@NonNull MevCity city, @NonNull String description) {
        this(city);
        this.mDescription = description;
        this.mAirports = city.getAirports();
        this.mKeywords = city.getKeywords();
    }

    public boolean isAirport(){
        // TextUtils.isEmpty treats both null and "" as no airport.
        return !TextUtils.isEmpty(mAirportIata);
    }

    public String getDefaultIata(){
        return mCityIata;
    }

    /**
     * Return the airport IATA code if it exists, otherwise it returns the city code.
     * @return the airport IATA code.
     */
    public String getAirportIATAIfExists(){
        // Example: an airport IATA of null or "" with city IATA "ABC" returns "ABC"; an airport
        // IATA "DEF" returns "DEF".
        return mAirportIata != null && !mAirportIata.isEmpty() ? mAirportIata : mCityIata;
    }

    /**
     * This method check if the current place match with the input string
     * It can be used to match airport or suburb (SaintX vs StX cases)
     *
     * @param input the string to check.
     * @return true if the input is present in the current place, false otherwise.
     */
    public boolean contains(@NonNull String input) {
        // The tests stop at the first hit. The first three go through hasText, which lowercases
        // only the stored value, so they expect lowercase input; the IATA test uppercases the
        // input itself. Example: city IATA "XYZ", airport IATA "ABC", input "abc": the attribute
        // checks skip the airport IATA, but containedInIATA matches "ABC".
        return containedInAttributes(input)
                || containedWithSaintRule(input)
                || containedInKeywords(input)
                || containedInIATA(input);
    }

    private boolean containedInIATA(@NonNull String input) {
        // Root locale keeps the uppercase mapping independent of the device language. The
        // comparison is exact, so "AB" never matches "ABC" here, unlike the substring test on the
        // city IATA in containedInAttributes.
        String cleanIATA = input.toUpperCase(Locale.ROOT);
        boolean cityIATAFound = mAirportIata != null && mAirportIata.equals(cleanIATA);
        boolean airportIATAFound = false;
        // the airports list is only checked when the place's own airport code did not match
        if(!cityIATAFound && mAirports != null && !mAirports.isEmpty()){
            // Any airport with an equal code sets the flag; the loop still visits the rest without
            // changing the result.
            for (MevAirport airport : mAirports) {
                if (airport.getCode().equals(cleanIATA)) {
                    airportIATAFound = true;
                }
            }
        }
        return cityIATAFound || airportIATAFound;
    }

    private boolean containedInAttributes(@NonNull String input) {
        // The city IATA is tested as a lowercase substring, so a short input like "b" can match
        // part of it. Description and country ISO are never searched.
        return hasText(this.mCityName, input)
                || hasText(getDefaultIata(), input)
                || hasText(this.mAirportName, input)
                || hasText(this.mCountryName, input);
    }

    private boolean containedInKeywords(@NonNull String input) {
        // A null keyword list, as Gson may leave it, simply yields no match.
        if(this.mKeywords !=null) {
             for(String keyword : this.mKeywords) {
                 if(hasText(keyword,input)) return true;
             }
        }
        return false;
    }

    private boolean containedWithSaintRule(@NonNull String input) {
        // Applies only to an input containing "saint": every "saint" becomes "st" before the
        // attribute check, so "saint x" can match a stored "St X".
        return input.contains(RULE_SAINT)
                && containedInAttributes(input.replace(RULE_SAINT, RULE_ST));
    }

    /**
     * The stored value goes through StringUtil.removeAccents and toLowerCase() with the default
     * locale, but the input is used as given. So input "pa" can match stored "Paris" while "Pa"
     * cannot, and a null stored value never matches.
     */
    private boolean hasText(String place, String input){
        boolean result = false;
        if(place != null){
            place = StringUtil.removeAccents(place);
            result = place.toLowerCase().contains(input);
        }
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in a fixed order that the Parcel constructor reads back one for
        // one, so a new field must go at the same position in both.
        dest.writeInt(this.mId);
        dest.writeString(this.mCityName);
        dest.writeString(this.mCityIata);
        dest.writeString(this.mAirportName);
        dest.writeString(this.mAirportIata);
        dest.writeString(this.mDescription);
        dest.writeString(this.mCountryName);
        dest.writeString(this.mCountryISO);
        dest.writeTypedList(this.mAirports);
        // The boolean travels as a byte, 1 or 0, decoded with != 0.
        dest.writeByte(this.mIsFromGeo ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.mKeywords);
    }

    protected Place(Parcel in) {
        this.mId = in.readInt();
        this.mCityName = in.readString();
        this.mCityIata = in.readString();
        this.mAirportName = in.readString();
        this.mAirportIata = in.readString();
        this.mDescription = in.readString();
        this.mCountryName = in.readString();
        this.mCountryISO = in.readString();
        this.mAirports = in.createTypedArrayList(MevAirport.CREATOR);
        this.mIsFromGeo = in.readByte() != 0;
        this.mKeywords = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    public String getCountryISO() {
        return mCountryISO;
    }

    public void setCountryISO(String countryISO) {
        this.mCountryISO = countryISO;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        this.mCountryName = countryName;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public String getCityIata() {
        return mCityIata;
    }

    public void setCityIata(String cityIata) {
        this.mCityIata = cityIata;
    }

    @Nullable
    public String getAirportName() {
        return mAirportName;
    }

    public void setAirportName(String airportName) {
        this.mAirportName = airportName;
    }

    @Nullable
    public String getAirportIata() {
        return mAirportIata;
    }

    public void setAirportIata(String airportIata) {
        this.mAirportIata = airportIata;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public List<MevAirport> getAirports() {
        return mAirports;
    }

    public void setAirports(List<MevAirport> airports) {
        this.mAirports = airports;
    }

    public boolean isFromGeo() {
        return mIsFromGeo;
    }

    public void setFromGeo(boolean fromGeo) {
        mIsFromGeo = fromGeo;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Lowercase, so the saint rule only fires when the input is already lowercase.
     */
    private static final String RULE_SAINT = "saint";
    private static final String RULE_ST = "st";
}

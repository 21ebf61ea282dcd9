/*
 * Holds a minimum and a maximum as strings, which Gson writes as "min" and "max" and the Parcel
 * carries in that order. Equality and the hash code compare both fields and treat null as a value,
 * so two filters match only when each pair is equal or both null.
 */
package com.gardenor.evcore.model.era.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") public class RangeFilter implements Parcelable {
	/**
	 * Preset time-of-day windows made of hour strings, so that MORNING sends
	 * {"min":"00:00","max":"12:00"}.
	 */
	public static final RangeFilter MORNING = new RangeFilter("00:00", "12:00");
	public static final RangeFilter AFTERNOON = new RangeFilter("12:00", "18:00");
	public static final RangeFilter EVENING = new RangeFilter("18:00", "24:00");
	@SerializedName("min") private String mMin;
	@SerializedName("max") private String mMax;

	/**
	 * Sets only the maximum, converted to text, so new RangeFilter(2) leaves min null, and Gson by
	 * default omits it and sends {"max":"2"}.
	 */
	@SuppressWarnings("SpellCheckingInspection") public RangeFilter(int max) {
		mMax = String.valueOf(max);
	}

	public RangeFilter(String min, String max) {
		mMin = min;
		mMax = max;
	}

	public String getMin() {
		return mMin;
	}

	public void setMin(String min) {
		mMin = min;
	}

	public String getMax() {
		return mMax;
	}

	public void setMax(String max) {
		mMax = max;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		RangeFilter that = (RangeFilter) o;

		if (mMin != null ? !mMin.equals(that.mMin) : that.mMin != null) {
			return false;
		}
		return mMax != null ? mMax.equals(that.mMax) : that.mMax == null;

	}

	@Override
	public int hashCode() {
		int result = mMin != null ? mMin.hashCode() : 0;
		// Uses the usual 31-multiplier combination, which stays consistent with equals.
		result = 31 * result + (mMax != null ? mMax.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mMin);
		dest.writeString(this.mMax);
	}

	public RangeFilter() {
	}

	protected RangeFilter(Parcel in) {
		this.mMin = in.readString();
		this.mMax = in.readString();
	}

	public static final Creator<RangeFilter> CREATOR = new Creator<RangeFilter>() {
		@Override
		public RangeFilter createFromParcel(Parcel source) {
			return new RangeFilter(source);
		}

		@Override
		public RangeFilter[] newArray(int size) {
			return new RangeFilter[size];
		}
	};
}

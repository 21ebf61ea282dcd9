/*
 * Holds one bounds string, which Gson writes under the "bounds" key, and carries it across an
 * Android Parcel as a single string that is written and read in the same order.
 */
package com.gardenor.evcore.model.era.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.util.StringUtil;

import java.util.List;

@SuppressWarnings("unused") public class BoundsFilter implements Parcelable {
	@SerializedName("bounds") private String mBounds;

	/**
	 * Collapses the list into the one stored string through StringUtil, passing a comma as the
	 * delimiter argument.
	 */
	@SuppressWarnings("unused") public BoundsFilter(@NonNull List<String> bounds) {
		mBounds = StringUtil.listCollectionValues(bounds, ",");
	}

	public String getBounds() {
		return mBounds;
	}

	public void setBounds(String bounds) {
		mBounds = bounds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mBounds);
	}

	public BoundsFilter() {
	}

	protected BoundsFilter(Parcel in) {
		// Reads back the one string that writeToParcel wrote, so a null field comes back as null.
		this.mBounds = in.readString();
	}

	public static final Creator<BoundsFilter> CREATOR = new Creator<BoundsFilter>() {
		@Override
		public BoundsFilter createFromParcel(Parcel source) {
			return new BoundsFilter(source);
		}

		@Override
		public BoundsFilter[] newArray(int size) {
			return new BoundsFilter[size];
		}
	};
}

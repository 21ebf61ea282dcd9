/*
 * Collects sort keys, inclusion and exclusion lists, and range limits through chainable add
 * methods, then turns them into one JSON query object or moves them across an Android Parcel. The
 * add methods only fill five collections. toJson reads those collections and emits a section only
 * when its collection is non-empty. It also merges the range and bounds entries into one "range"
 * object. The parcel constructor must read the same fields in the same order that writeToParcel
 * writes them: the sort list first, then each map as a count followed by key and value pairs.
 */
package com.gardenor.evcore.model.era.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents available parameters enabling to perform custom queries to the Api.
 */
@SuppressWarnings("unused") public class FilterOptions implements Parcelable {
	/**
	 * Sort entries are stored already formatted, as either a bare key or key:type, and keep
	 * insertion order, so a repeated key is sent twice.
	 */
	private List<String> mSortList = new ArrayList<>();
	private Map<String, List<String>> mIncludedMap = new HashMap<>();
	private Map<String, List<String>> mExcludedMap = new HashMap<>();
	private Map<String, RangeFilter> mRangeMap = new HashMap<>();
	private Map<String, BoundsFilter> mBoundsMap = new HashMap<>();

	/**
	 * Basic constructor.
	 */
	public FilterOptions() {
	}

	public FilterOptions addSort(@SortKey String key) {
		mSortList.add(key);
		return this;
	}

	/**
	 * Joins the key and direction with a colon, so addSort(SortKey.PRICE, SortType.DESC) stores
	 * "price:desc".
	 */
	public FilterOptions addSort(@SortKey String key,
			@SortType String type) {
		mSortList.add(key + ":" + type);
		return this;
	}

	public FilterOptions addIncluded(@InclusionKey String key,
			List<String> values) {
		// Putting a key that is already present replaces its earlier list rather than merging the
		// two, and addExcluded does the same for its own map.
		mIncludedMap.put(key, values);
		return this;
	}

	public FilterOptions addExcluded(@InclusionKey String key,
			List<String> values) {
		mExcludedMap.put(key, values);
		return this;
	}

	public FilterOptions addRange(@RangeKey String key, RangeFilter value) {
		mRangeMap.put(key, value);
		return this;
	}

	public FilterOptions addRangeBounds(@RangeKey String key,
			BoundsFilter value) {
		// Bounds entries share the RangeKey key space with addRange, and toJson writes both into
		// the same range object.
		mBoundsMap.put(key, value);
		return this;
	}

	/**
	 * After addSort(PRICE, DESC) and addRange(STOPS, new RangeFilter(1)) this yields
	 * {"sort":["price:desc"],"range":{"stops":{"max":"1"}}}, and with nothing added it yields {}.
	 */
	public String toJson() {
		Gson gson = new Gson();
		JsonObject root = new JsonObject();
		if (!mSortList.isEmpty()) {
			root.add("sort", gson.toJsonTree(mSortList));
		}
		if (!mIncludedMap.isEmpty()) {
			root.add("include", toInclusionJsonObject(mIncludedMap, gson));
		}
		if (!mExcludedMap.isEmpty()) {
			root.add("exclude", toInclusionJsonObject(mExcludedMap, gson));
		}
		if (!mRangeMap.isEmpty() || !mBoundsMap.isEmpty()) {
			// The range object is built from mRangeMap first and the bounds entries are then added
			// to it, so when both maps hold the same key the BoundsFilter value replaces the
			// RangeFilter one.
			root.add("range", toBoundJsonObject(toRangeJsonObject(gson), gson));
		}
		return gson.toJson(root);
	}

	private JsonObject toInclusionJsonObject(Map<String, List<String>> map,
			Gson gson) {
		JsonObject object = new JsonObject();
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			object.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
		}

		return object;
	}

	private JsonObject toRangeJsonObject(Gson gson) {
		JsonObject object = new JsonObject();
		for (Map.Entry<String, RangeFilter> entry : mRangeMap.entrySet()) {
			object.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
		}

		return object;
	}

	private JsonObject toBoundJsonObject(JsonObject object, Gson gson) {
		for (Map.Entry<String, BoundsFilter> entry : mBoundsMap.entrySet()) {
			object.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
		}

		return object;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.mSortList);
		// Each map is written as its size followed by key and value pairs, which tells the reading
		// constructor how many entries to pull, and any change in this order must be matched
		// there.
		dest.writeInt(this.mIncludedMap.size());
		for (Map.Entry<String, List<String>> entry : this.mIncludedMap.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeStringList(entry.getValue());
		}
		dest.writeInt(this.mExcludedMap.size());
		for (Map.Entry<String, List<String>> entry : this.mExcludedMap.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeStringList(entry.getValue());
		}
		dest.writeInt(this.mRangeMap.size());
		for (Map.Entry<String, RangeFilter> entry : this.mRangeMap.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeParcelable(entry.getValue(), flags);
		}
		dest.writeInt(this.mBoundsMap.size());
		for (Map.Entry<String, BoundsFilter> entry : this.mBoundsMap.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeParcelable(entry.getValue(), flags);
		}
	}

	protected FilterOptions(Parcel in) {
		this.mSortList = in.createStringArrayList();
		int mIncludedMapSize = in.readInt();
		this.mIncludedMap = new HashMap<>(mIncludedMapSize);
		for (int i = 0; i < mIncludedMapSize; i++) {
			String key = in.readString();
			List<String> value = in.createStringArrayList();
			this.mIncludedMap.put(key, value);
		}
		int mExcludedMapSize = in.readInt();
		this.mExcludedMap = new HashMap<>(mExcludedMapSize);
		for (int i = 0; i < mExcludedMapSize; i++) {
			String key = in.readString();
			List<String> value = in.createStringArrayList();
			this.mExcludedMap.put(key, value);
		}
		int mRangeMapSize = in.readInt();
		this.mRangeMap = new HashMap<>(mRangeMapSize);
		for (int i = 0; i < mRangeMapSize; i++) {
			String key = in.readString();
			// readParcelable looks up the nested class through the given loader, so the
			// RangeFilter loader is passed here and the bounds loop below passes the BoundsFilter
			// one.
			RangeFilter value = in.readParcelable(RangeFilter.class.getClassLoader());
			this.mRangeMap.put(key, value);
		}
		int mBoundsMapSize = in.readInt();
		this.mBoundsMap = new HashMap<>(mBoundsMapSize);
		for (int i = 0; i < mBoundsMapSize; i++) {
			String key = in.readString();
			BoundsFilter value = in.readParcelable(BoundsFilter.class.getClassLoader());
			this.mBoundsMap.put(key, value);
		}
	}

	public static final Parcelable.Creator<FilterOptions> CREATOR = new Parcelable.Creator<FilterOptions>() {
		@Override
		public FilterOptions createFromParcel(Parcel source) {
			return new FilterOptions(source);
		}

		@Override
		public FilterOptions[] newArray(int size) {
			return new FilterOptions[size];
		}
	};
}

/*
 * Pairs a Google Analytics custom dimension index with its string value. The int constants are the
 * dimension slots 1 to 17, and the string constants are the allowed values for several of them.
 * GACustomDimBuilder creates these pairs and folds them into a SparseArray keyed by index.
 * HelperGA switches on the same int constants to compute the session dimension values.
 */
package com.gardenor.easyvoyage.analytics.ga;

public class GACustomDim {

	/**
	 * Index and value are set only in the constructor, and there are no setters.
	 */
	private int mIndex;
	private String mValue;

	/**
	 * These numbers become the SparseArray keys in GACustomDimBuilder.build. Two dimensions with
	 * the same index would collide there, and the later value would replace the earlier one.
	 */
	public static final int OPEN = 1;
	public static final int OPEN_NETWORK = 2;
	public static final int NOTIFICATIONS = 3;
	public static final int HAS_ALERTS = 4;
	public static final int LOCALIZATION = 5;
	public static final int LAT_LONG = 6;
	public static final int FROM = 7;
	public static final int RETURN = 8;
	public static final int PASSENGER_NUMBER = 9;
	public static final int CATEGORY = 10;
	public static final int PRICE_LOWER = 11;
	public static final int POSITION_LIST = 12;
	public static final int PARTNER = 13;
	public static final int AIRLINES = 14;
	public static final int FILTERS = 15;
	public static final int INPUT = 16;
	public static final int PRICE = 17;

	/* Custom dimension values */
	public static final String VALUE_OPEN_OFFLINE = "open_offline";
	public static final String VALUE_OPEN_ONLINE = "open_online";

	public static final String VALUE_NOTIF_OFF = "auth_notifications_off";
	public static final String VALUE_NOTIF_ON = "auth_notifications_on";

	public static final String VALUE_ALERT_NO = "No";
	public static final String VALUE_ALERT_YES = "Yes";

	public static final String LOCALIZATION_OFF = "OFF";
	public static final String LOCALIZATION_ON = "ON";

	public static final String VALUE_FILTER_HOURS = "Hours";
	public static final String VALUE_FILTER_AIRPORTS = "Airports";
	public static final String VALUE_FILTER_CARD = "Card";
	public static final String VALUE_FILTER_COMPANIES = "Companies";
	public static final String VALUE_FILTER_DURATION = "Duration";
	public static final String VALUE_FILTER_PARTNERS = "Partners";
	public static final String VALUE_FILTER_STOPOVERS = "Stopovers";

	public GACustomDim (int index, String value) {
		mIndex = index;
		mValue = value;
	}

	public int getIndex () { return mIndex; }

	public String getValue () { return mValue; }
}

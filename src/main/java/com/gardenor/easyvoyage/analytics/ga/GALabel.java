/*
 * Groups Google Analytics event label strings by screen area in nested classes, and adds one
 * helper that fills a format label with a word. Transverse.UPDATE_SESSION is the label of the
 * session-update event sent by GACustomDimBuilder. HelperGA.Settings pairs
 * Settings.CLICK_ENGAGE_SETTINGS and CLICK_ENGAGE_RESULTS with the GAction constants of the same
 * text. Some Settings labels are format patterns meant to go through getFormatted rather than
 * being sent as they are.
 */
package com.gardenor.easyvoyage.analytics.ga;

public class GALabel {

	// Formats the label with the given word, spaces replaced by underscores
	public static String getFormatted (String format, String replacedWord) {
		// Example: the pattern "Open_%1$s" with the word "My Brand" gives "Open_My_Brand", because
		// spaces are turned into underscores before formatting. Only spaces are replaced; other
		// characters pass through unchanged. A null word throws NullPointerException, because
		// replace is called on it.
		return String.format(format, replacedWord.replace(" ", "_"));
	}

	/**
	 * The nested classes are inner classes, but their fields are compile-time constants, so
	 * callers read them as GALabel.HP.X without any instance.
	 */
	@SuppressWarnings("unused")
	public class HP {

		public static final String HOMEPAGE_MAIN = "HomePage_Main";
		public static final String HOMEPAGE_SWITCH = "HomePage_Switch";
		public static final String HOMEPAGE_HISTORIC = "HomePage_Historic";
		public static final String HOMEPAGE_INITIALIZE = "HomePage_Initialize";

		/**
		 * Each Select label names a search field. The variants with a suffix record the same field
		 * chosen by a different route, each as its own constant.
		 */
		public static final String SELECT_FROM = "Select_From";
		public static final String SELECT_RETURN = "Select_Return";
		public static final String SELECT_DATE = "Select_Date";
		public static final String SELECT_PASSENGERS = "Select_Passengers";
		public static final String SELECT_CATEGORY = "Select_Category";
		public static final String SELECT_FROM_SEARCH = "Select_From_Search";
		public static final String SELECT_RETURN_SEARCH = "Select_Return_Search";
		public static final String SELECT_FROM_HISTORIC = "Select_From_Historic";
		public static final String SELECT_RETURN_HISTORIC = "Select_Return_Historic";
		public static final String SELECT_FROM_LOCALISATION = "Select_From_Localisation";
		public static final String SELECT_RETURN_LOCALISATION = "Select_Return_Localisation";

		public static final String HOMEPAGE_RETURN_DELETE = "HomePage_Return_Delete";

		public static final String SELECT_FROM_ACTIVATE_LOCALISATION = "Select_From_activate_localisation";
		public static final String SELECT_RETURN_ACTIVATE_LOCALISATION = "Select_Return_activate_localisation";

		public static final String LOCALISATION_ACTIVATED = "Localisation_Activated";

		public static final String SEARCH = "Search";
	}

	@SuppressWarnings("unused")
	public class Transverse {

		/**
		 * These labels belong to no single screen. UPDATE_SESSION labels the non-interaction event
		 * that refreshes one session custom dimension.
		 */
		public static final String OPEN = "Open";
		public static final String EVALUATE = "Evaluate";
		public static final String LATER = "Later";
		public static final String NEVER = "Never";
		public static final String INTERSTITIAL = "Interstitial";

		/**
		 * Same spelling as GACustomDim.LOCALIZATION_ON and GACustomDim.VALUE_ALERT_NO.
		 */
		public static final String ON = "ON";
		public static final String NO = "No";

		public static final String CLIC_PUB = "Clic_Pub";

		public static final String UPDATE_SESSION = "Update_Session";
	}


	@SuppressWarnings("unused")
	public class Results {

		public static final String RESULTS = "Results";
		public static final String RESULTS_DISPLAY = "Result_Display";
		public static final String RESULTS_PLANE = "Results_Plane";
		public static final String RESULTS_TRAIN = "Results_Train";
		public static final String RESULTS_BUS = "Results_Bus";
		public static final String RESULTS_CAR = "Results_Car";
		public static final String RESULTS_FILTERED = "Results_Filtered";

		public static final String DETAIL_PRICES = "Detail_Prices";
		public static final String DETAIL = "Detail";
		public static final String ALERT_SETUP = "Alert_Setup";
		public static final String ALERT_ACTIVATED = "Alert_Activated";

		/**
		 * Each Filter label pairs with one filter kind; FILTER_ALL and FILTERED are separate
		 * labels beside them.
		 */
		public static final String CLIC_OFFER = "Clic_offer";
		public static final String PARTNER_OFFER = "Partner_Offer";
		public static final String FILTER_ALL = "Filter_All";
		public static final String FILTER_TIME = "Filter_Time";
		public static final String FILTER_CARD = "Filter_Card";
		public static final String FILTER_DURATION = "Filter_Duration";
		public static final String FILTER_STOPOVERS = "Filter_Stopovers";
		public static final String FILTER_AIRPORTS = "Filter_Airports";
		public static final String FILTER_COMPANIES = "Filter_Companies";
		public static final String FILTER_SELLER = "Filter_Seller";
		public static final String FILTERED = "Filtered";
		public static final String FLEXIBILITY = "Flexibility";
		/**
		 * One separate constant per numeric suffix; no label is built from the number at runtime.
		 */
		public static final String FLEXIBILITY_ENABLED_8 = "Flexibility_enabled_8";
		public static final String FLEXIBILITY_ENABLED_365 = "Flexibility_enabled_365";
		public static final String FLEXIBILITY_ENABLED_30 = "Flexibility_enabled_30";
	}

	@SuppressWarnings("unused")
	public class Alerts {

		public static final String ALERTS = "Alerts";
		public static final String ALERTS_EMPTY = "Alerts_empty";

		public static final String ALERT_DESACTIVATED = "Alert_Desactivated";
	}

	@SuppressWarnings("unused")
	public class Search {

		public static final String LOADING_RESULT = "Loading_Result";

	}

	@SuppressWarnings("unused")
	public class Settings {

		/**
		 * CLICK_ENGAGE_RESULTS and CLICK_ENGAGE_SETTINGS hold the same text as the
		 * GAction.Settings constants they are sent with.
		 */
		public static final String SETTINGS = "Settings";
		public static final String CLICK_ENGAGE_RESULTS = "Clic_Engage_Results";
		public static final String CLICK_ENGAGE_SETTINGS = "Clic_Engage_Settings";
		public static final String CLIC_LEGAL = "Clic_Legal";

		public static final String CLIC_ACTIVATE_NOTIFICATIONS = "Clic_activate_notifications";
		public static final String CLIC_DESACTIVATE_NOTIFICATIONS = "Clic_desactivate_notifications";

		public static final String CLIC_ACTIVATE_ALERTS = "Clic_activate_alerts";
		public static final String CLIC_DESACTIVATE_ALERTS = "Clic_desactivate_alerts";

		public static final String CLIC_SHARE = "Clic_share";
		public static final String CLIC_SHARED = "Clic_shared";

		public static final String CLIC_FEEDBACK = "Clic_feedback";
		public static final String CLIC_CGU = "Clic_CGU";

		/**
		 * use with args:
		 *
		 * <ul>
		 *     <li><b>arg1</b>: brand name</li>
		 * </ul>
		 */
		public static final String OPEN_BRAND = "Open_%1$s";
		/**
		 * use with args:
		 *
		 * <ul>
		 *     <li><b>arg1</b>: brand name</li>
		 * </ul>
		 */
		public static final String TO_STORE_BRAND = "ToStore_%1$s";

	}
}

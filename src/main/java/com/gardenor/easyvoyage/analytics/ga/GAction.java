/*
 * Event action strings grouped by screen area. A tag combines one of these actions with a category
 * from the analytics library and a label from GALabel, for example Transverse.UPDATE_SESSION with
 * GALabel.Transverse.UPDATE_SESSION.
 */
package com.gardenor.easyvoyage.analytics.ga;

@SuppressWarnings("unused")
public class GAction {

	public class HP {

		public static final String SELECT = "Select";
		public static final String HP = "HP";
		public static final String LOCALISATION = "Localisation";

	}

	public class Results {

		public static final String RESULT = "Result";
		public static final String FILTER = "Filter";
		public static final String ACTIVATE = "Activate";

	}

	public class Alerts {

		public static final String ACTIVATE = "Activate";

	}

	public class Settings {

		public static final String NOTIFICATIONS = "Notifications";
		public static final String PROMO = "Promo";

		public static final String CLIC_SHARE = "Clic_share";
		public static final String CLICK_ENGAGE_SETTINGS = "Clic_Engage_Settings";
		public static final String CLICK_ENGAGE_RESULTS = "Clic_Engage_Results";
		public static final String CLIC_LEGAL = "Clic_Legal";
		public static final String CLIC_CGU = "Clic_CGU";

		public static final String CLIC_FEEDBACK = "Clic_feedback";
	}

	public class Transverse {

		public static final String OPEN = "Open";
		/**
		 * Aliases Settings.NOTIFICATIONS, so both names always resolve to the same string, and
		 * changing that one value changes both.
		 */
		public static final String NOTIFICATIONS = Settings.NOTIFICATIONS;
		public static final String RATE_APP = "Rate_App";
		public static final String CLIC_PUB = "Clic_Pub";
		/**
		 * Same text as GALabel.Transverse.UPDATE_SESSION; the session-update event sends the two
		 * together.
		 */
		public static final String UPDATE_SESSION = "Update_Session";
	}
}

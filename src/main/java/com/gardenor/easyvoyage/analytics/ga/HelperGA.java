package com.gardenor.easyvoyage.analytics.ga;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.data.NotificationPref;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.location.LocationUtil;

/**
 * This is a helper class to keep session custom dimensions
 * at one place
 */
public class HelperGA {

	/**
	 * Settings tags whose action and label carry the same string.
	 */
	public static class Settings {

		public static void tagClickEngageSettings() {// Settings page
			TagManager.ga().event(Category.SETTINGS, GAction.Settings.CLICK_ENGAGE_SETTINGS)
					.label(GALabel.Settings.CLICK_ENGAGE_SETTINGS)
					.tag();
		}

		public static void tagClickEngageResults() {// Settings page
			TagManager.ga().event(Category.SETTINGS, GAction.Settings.CLICK_ENGAGE_RESULTS)
					.label(GALabel.Settings.CLICK_ENGAGE_RESULTS)
					.tag();
		}
	}

	/**
	 * Wrapper to call this method with {@code location} to {@code null}
	 * <p/>
	 * @see HelperGA#appendSessionCustomDim(Context, SparseArray, int, Location)
	 * @see GACustomDim
	 */
	public static void appendSessionCustomDim(Context context, SparseArray<String> builtDimensions,
	                                          int dimension) {
		// Passing no location means LAT_LONG yields no value and is not appended.
		appendSessionCustomDim(context, builtDimensions, dimension, null);
	}

	/**
	 * Internal method to update {@code builtDimensions} SparseArray with
	 * given session {@code dimension}. If it fails to determine
	 * value it won't do anything.
	 * <p/>
	 * @param context
	 * @param builtDimensions: where to append {@code dimension} with its
	 *                         value (retrieved with {@link #getSessionCustomDimValue(Context, int, Location)}
	 * @param dimension: must be a session dimension of {@link GACustomDim}
	 */
	public static void appendSessionCustomDim(Context context, SparseArray<String> builtDimensions,
	                                          int dimension,
	                                          @Nullable Location location) {
		String value = getSessionCustomDimValue(context, dimension, location);
		// A null target array or an undetermined value leaves the array untouched. A missing
		// position or an unknown dimension both count as undetermined.
		if (builtDimensions != null && value != null) {
			builtDimensions.append(dimension, value);
		}
	}

	/**
	 * Main method to build custom dimensions at one place.
	 * This methods is centralized to avoid mismatch index or value of
	 * custom dimensions in GA with internal associated value/index.
	 * <p/>
	 * @param context
	 * @param position: may be null, then {@link GACustomDim#LAT_LONG} is not added
	 * @return array containing:
	 *         <ul>
	 *             <li>{@link GACustomDim#NOTIFICATIONS}:
	 *                 {@link GACustomDim#VALUE_NOTIF_ON}, or {@link GACustomDim#VALUE_NOTIF_OFF}
	 *             </li>
	 *             <li>{@link GACustomDim#HAS_ALERTS}:
	 *                 {@link GACustomDim#VALUE_ALERT_YES}, or {@link GACustomDim#VALUE_ALERT_NO}
	 *             </li>
	 *             <li>{@link GACustomDim#LOCALIZATION}:
	 *                 {@link GACustomDim#LOCALIZATION_ON}, or {@link GACustomDim#LOCALIZATION_OFF}
	 *             </li>
	 *             <li>{@link GACustomDim#LAT_LONG}: latCoord and longCoord</li>
	 *         </ul>
	 */
	public static SparseArray<String> getSessionCustomDims(Context context, @Nullable Location position) {
		// Appended in ascending index order 3 to 6, which SparseArray.append handles without
		// reordering. The first three read preferences or location settings through context.
		SparseArray<String> builtDimensions = new SparseArray<>();
		appendSessionCustomDim(context, builtDimensions, GACustomDim.NOTIFICATIONS);
		appendSessionCustomDim(context, builtDimensions, GACustomDim.HAS_ALERTS);
		appendSessionCustomDim(context, builtDimensions, GACustomDim.LOCALIZATION);
		appendSessionCustomDim(context, builtDimensions, GACustomDim.LAT_LONG, position);
		return builtDimensions;
	}

	/**
	 * @param context: must not be null if dimension:
	 *               <ul>
	 *                  <li>equals to {@link GACustomDim#NOTIFICATIONS}</li>,
	 *                  <li>equals to {@link GACustomDim#HAS_ALERTS}</li>,
	 *                  <li>equals to {@link GACustomDim#LOCALIZATION}</li>,
	 *               </ul>
	 *
	 * @return the correct value of given {@code dimension} to update it. For more details
	 *         see {@link #getSessionCustomDims(Context, Location)}
	 */
	public static String getSessionCustomDimValue(@Nullable Context context,
	                                              int dimension,
	                                              @Nullable Location position) {
		// Stays null for LAT_LONG without a position and for any dimension not listed below.
		// Callers treat null as nothing to send.
		String builtValue = null;
		switch (dimension) {
			case GACustomDim.NOTIFICATIONS:
				boolean notifYesNo = NotificationPref.isTipNotificationEnabled(context);

				builtValue = notifYesNo ? GACustomDim.VALUE_NOTIF_ON
						: GACustomDim.VALUE_NOTIF_OFF;
				break;
			case GACustomDim.HAS_ALERTS:
				// No when the stored alert list is empty, Yes as soon as one alert exists.
				builtValue = IterUtil.isEmpty(AlertPref.getAlerts(context)) ? GACustomDim.VALUE_ALERT_NO
						: GACustomDim.VALUE_ALERT_YES;
				break;
			case GACustomDim.LOCALIZATION:
				boolean isLocAvail = LocationUtil.isGPSActivated(context);

				builtValue = isLocAvail ? GACustomDim.LOCALIZATION_ON
						: GACustomDim.LOCALIZATION_OFF;
				break;
			case GACustomDim.LAT_LONG:
				if (position != null) {
					String latCoord = String.valueOf(position.getLatitude());
					String longCoord = String.valueOf(position.getLongitude());

					// Same "lat,long" format as GACustomDimBuilder.build6, so both paths send
					// matching values.
					builtValue = latCoord + "," + longCoord;
				}
				break;
			default:
				break;
		}
		return builtValue;
	}

}

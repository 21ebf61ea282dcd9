/*
 * Keeps search metrics in one named preference file: a running search counter plus the start and
 * end timestamps of the latest result loading. Call startSearchLoadingNow, then
 * stopSearchLoadingNow, before getSearchLoadingDuration, which subtracts the two stored times.
 */
package com.gardenor.easyvoyage.analytics.ga;

import android.content.Context;

import com.gardenor.easyvoyage.util.PreferenceUtil;

import java.util.concurrent.TimeUnit;

/**
 * This is a helper class to keep custom metric file
 * at one place
 */
public class GACustomMetricPref {
	private GACustomMetricPref() {
	}

	private static final String FILE_METRICS_NAME = "custom_metrics_pref";

	private static final String KEY_SEARCH_COUNT = "key_search_count";
	private static final String KEY_SEARCH_START_LOADING = "key_search_start_loading";
	private static final String KEY_SEARCH_END_LOADING = "key_search_end_loading";

	/**
	 * Reads the stored count, which defaults to 0, and writes it back plus one, so the first call
	 * ever stores 1.
	 */
	public static void addSearchCount(Context context) {
		PreferenceUtil.editor(context, FILE_METRICS_NAME)
				.putInt(KEY_SEARCH_COUNT, getSearchCount(context) + 1).apply();
	}

	public static void startSearchLoadingNow(Context context) {
		PreferenceUtil.editor(context, FILE_METRICS_NAME)
				.putLong(KEY_SEARCH_START_LOADING, System.currentTimeMillis()).apply();
	}

	public static void stopSearchLoadingNow(Context context) {
		PreferenceUtil.editor(context, FILE_METRICS_NAME)
				.putLong(KEY_SEARCH_END_LOADING, System.currentTimeMillis()).apply();
	}

	public static int getSearchCount(Context context) {
		return PreferenceUtil.with(context, FILE_METRICS_NAME).getInt(KEY_SEARCH_COUNT, 0);
	}

	/**
	 * Both times default to 0 when unset. Example: start 10000 ms and end 13700 ms give 3700 ms,
	 * which truncates to 3 seconds. If the end is older than the start, the difference and the
	 * result are negative.
	 */
	public static long getSearchLoadingDuration(Context context) {
		long start = getSearchLoadingStartTime(context);
		long end = getSearchLoadingEndTime(context);
		long diff = end - start;
		return TimeUnit.MILLISECONDS.toSeconds(diff);
	}

	private static long getSearchLoadingStartTime(Context context) {
		return PreferenceUtil.with(context, FILE_METRICS_NAME).getLong(KEY_SEARCH_START_LOADING, 0);
	}

	private static long getSearchLoadingEndTime(Context context) {
		return PreferenceUtil.with(context, FILE_METRICS_NAME).getLong(KEY_SEARCH_END_LOADING, 0);
	}
}

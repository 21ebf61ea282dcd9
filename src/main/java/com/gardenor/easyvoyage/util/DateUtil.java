/*
 * Converts between Calendar values and text using the pattern constants declared here. Each call
 * builds its own SimpleDateFormat with the device's default locale, so month and day names such as
 * those from the MMM, MMMM and EEEE patterns follow that locale.
 */
package com.gardenor.easyvoyage.util;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String YYYY_MM_DD  = "yyyy-MM-dd";
    public static final String DD_MM_YYYY  = "dd/MM/yyyy";
    public static final String DD_MM_YYYY_HH_MM  = "dd/MM/yyyy HH:mm";
    public static final String DD_MMM_YYYY = "dd MMM yyyy";
    public static final String DD_MMM      = "dd MMM";
    public static final String D_MMMM_YYYY = "d MMMM yyyy";
    public static final String EEEE_DD_MMMM_YYYY = "EEEE d MMMM yyyy";

    private DateUtil() {
    }

    /**
     * Formats in the calendar's own time zone, not the device default, so the text shows the same
     * wall-clock fields the Calendar holds.
     */
    public static String getDate(String format, @NonNull Calendar cal) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setTimeZone(cal.getTimeZone());
        return dateFormat.format(cal.getTime());
    }

    /**
     * Returns null instead of throwing when the text does not match the pattern. The formatter has
     * no time zone set and Calendar.getInstance uses the default zone, so the parsed instant is
     * read in the device's time zone.
     */
    @CheckResult
    @Nullable
    public static Calendar parseDate(String format, String date) {
        final Calendar cal;
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            final Date d = dateFormat.parse(date);
            cal = Calendar.getInstance();
            cal.setTime(d);
        } catch (ParseException e) {
            return null;
        }
        return cal;
    }
}

package com.gardenor.evcore.util;

import java.text.NumberFormat;

public class PriceUtil {

    private PriceUtil() {
    }

    /**
     * A format of whole currency units, with the grouping of the default locale.
     */
    public static NumberFormat getFormatWithoutCents() {
        return NumberFormat.getIntegerInstance();
    }

    /**
     * Formats an amount given in cents, rounded to the nearest unit: 45049 gives "450" and 45050
     * gives "451".
     */
    public static String getFormattedFromCents(NumberFormat format, long cents) {
        return format.format(Math.round(cents / 100d));
    }
}

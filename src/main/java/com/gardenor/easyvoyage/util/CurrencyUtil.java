/*
 * Turns a currency code into its display symbol for a locale, defaulting to the device locale. A
 * null code gives an empty string, and a code that Currency does not recognise is returned
 * unchanged.
 */
package com.gardenor.easyvoyage.util;

import android.support.annotation.Nullable;

import java.util.Currency;
import java.util.Locale;

public class CurrencyUtil {

    public static String getCurrencySymbol(Locale locale, @Nullable String currencyCode) {
        String currencySymbol;
        if (currencyCode == null) {
            currencySymbol = "";
        } else {
            try {
                // Currency.getInstance throws IllegalArgumentException for an unknown code; the
                // null code case is handled above.
                final Currency currency = Currency.getInstance(
                        currencyCode);
                // getSymbol returns the code itself when the locale has no symbol for that
                // currency.
                currencySymbol = currency != null ? currency.getSymbol(locale) : currencyCode;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // unknown code: fall back to the code itself
                currencySymbol = currencyCode;
            }
        }
        return currencySymbol;
    }

    public static String getCurrencySymbol(@Nullable String currencyCode) {
        return getCurrencySymbol(Locale.getDefault(), currencyCode);
    }
}

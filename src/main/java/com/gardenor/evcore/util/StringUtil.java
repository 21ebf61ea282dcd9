package com.gardenor.evcore.util;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.Collection;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * Joins the values in iteration order, with the separator between two values.
     */
    public static String listCollectionValues(Collection<String> values, String separator) {
        return TextUtils.join(separator, values);
    }

    /**
     * Joins the values with ", ", e.g. "Visa, Mastercard".
     */
    public static String listCollectionValuesWithComma(Collection<String> values) {
        return listCollectionValues(values, ", ");
    }

    /**
     * Joins the values with "_", e.g. "Air France_KLM".
     */
    public static String listCollectionValuesWithUnderscore(Collection<String> values) {
        return listCollectionValues(values, "_");
    }

    /**
     * Strips the diacritics: "Évian-les-Bains" gives "Evian-les-Bains".
     */
    public static String removeAccents(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}

/*
 * Colors "title:value" text in two colors taken from resources, so a label and its value can be
 * told apart inside a single TextView.
 */
package com.gardenor.easyvoyage.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.gardenor.easyvoyage.R;

public class Spannables {

    private Spannables() {
    }

    public static Spannable applyTitleValueColor(Context context, String text) {
        return applyTextColorSpan(context, text, R.color.spannable_title, R.color.spannable_value, ':');
    }

    /**
     * Splits at the first splitChar; the title span includes that character. For "Price: 40" the
     * index is 5, so the title covers 0–6 and the value covers 6–9. Text without the character
     * comes back uncolored.
     */
    private static Spannable applyTextColorSpan(Context context, String text, @ColorRes int colorRes, @ColorRes int spanRes, char splitChar) {
        final Spannable datesSpan = new SpannableString(text);
        final int splitIndex = text.indexOf(splitChar);

        if (splitIndex != -1) {
            final int titleColor = ContextCompat.getColor(context, colorRes);
            final int valueColor = ContextCompat.getColor(context, spanRes);
            datesSpan.setSpan(new ForegroundColorSpan(titleColor), 0, splitIndex + 1, 0);
            datesSpan.setSpan(new ForegroundColorSpan(valueColor), splitIndex + 1, datesSpan.length(), 0);
        }
        return datesSpan;
    }
}

/*
 * Text keys for the travel classes, grouped by @StringDef for lint checks only; this file defines
 * no conversion to the integer codes in TravelerClass.
 */
package com.gardenor.evcore.model.era;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({TravelerClassTexts.economiqueText, TravelerClassTexts.premiereText, TravelerClassTexts.businessText})
@Retention(RetentionPolicy.SOURCE)
public @interface TravelerClassTexts {
    String economiqueText = "economique";
    String premiereText = "premiere";
    String businessText = "business";
}

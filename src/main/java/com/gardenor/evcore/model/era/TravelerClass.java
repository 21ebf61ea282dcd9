/*
 * Integer codes 1 to 3 for travel class; the @IntDef with source retention lets lint check
 * annotated parameters but adds no runtime validation.
 */
package com.gardenor.evcore.model.era;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({TravelerClass.ECONOMIC, TravelerClass.FIRST, TravelerClass.BUSINESS})
@Retention(RetentionPolicy.SOURCE)
public @interface TravelerClass {
    int ECONOMIC = 1;
    int FIRST = 2;
    int BUSINESS = 3;
}

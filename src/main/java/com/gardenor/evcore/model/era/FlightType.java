/*
 * Source-only annotation holding two int constants, 0 and 1.
 */
package com.gardenor.evcore.model.era;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlightType {
    int START = 0;
    int START_RETURN = 1;
}

/*
 * Defines the allowed String values for a transport mode. The @StringDef with source retention
 * lets lint check arguments at compile time but adds no runtime check.
 */
package com.gardenor.evcore.model.era;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({TransportType.TRAIN, TransportType.PLANE, TransportType.BUS, TransportType.COVOIT, TransportType.ALL_TYPES})
@Retention(RetentionPolicy.SOURCE)
public @interface TransportType {
    String TRAIN = "TRAIN";
    String PLANE = "AVION";
    String BUS = "BUS";
    String COVOIT = "COVOIT";
    String ALL_TYPES = "ALL";
}

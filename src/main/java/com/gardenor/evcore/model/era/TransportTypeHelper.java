/*
 * Narrows a String to a known TransportType value, falling back to ALL_TYPES.
 */
package com.gardenor.evcore.model.era;

public class TransportTypeHelper {
    public static String getTransportTypeFromValue(@TransportType String value) {
        // Matching is exact and case-sensitive, and the value must be non-null, because a switch
        // on a null String throws. For example, "bus" returns ALL_TYPES.
        switch (value) {
            case TransportType.BUS:
                return TransportType.BUS;

            case TransportType.PLANE:
                return TransportType.PLANE;

            case TransportType.COVOIT:
                return TransportType.COVOIT;

            case TransportType.TRAIN:
                return TransportType.TRAIN;
        }
        return TransportType.ALL_TYPES;
    }
}

/*
 * Converts a deep link transport word into a TransportType value.
 */
package com.gardenor.evcore.model.era;

public class TransportTypeDeeplinkHelper {
    public static String getTransportTypeFromDeeplinkValue(String value) {
        // Matching ignores case because the value is lowercased first, so "Plane" returns PLANE.
        // Null, "all" and any unknown word all fall through to ALL_TYPES.
        if (value != null) {
            switch (value.toLowerCase()) {
                case TransportTypeDeeplink.DEEPLINK_BUS:
                    return TransportType.BUS;

                case TransportTypeDeeplink.DEEPLINK_PLANE:
                    return TransportType.PLANE;

                case TransportTypeDeeplink.DEEPLINK_CAR:
                    return TransportType.COVOIT;

                case TransportTypeDeeplink.DEEPLINK_TRAIN:
                    return TransportType.TRAIN;
            }
        }
        return TransportType.ALL_TYPES;
    }
}

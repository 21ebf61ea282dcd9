package com.gardenor.util.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    private LocationUtil() {
    }

    /**
     * True when the GPS location provider is switched on in the device settings.
     */
    public static boolean isGPSActivated(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

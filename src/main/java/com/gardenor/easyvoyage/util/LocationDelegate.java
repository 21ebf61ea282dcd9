package com.gardenor.easyvoyage.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Gets the device location from the enabled providers of the framework LocationManager. The
 * caller checks the location permission before start().
 */
public class LocationDelegate {

    private static final long MIN_TIME_MILLIS = 1000;
    private static final float MIN_DISTANCE_METERS = 0;

    private final LocationManager mLocationManager;
    private final LocationUpdateListener mListener;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mListener.onNewLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationDelegate(Context context, LocationUpdateListener listener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
    }

    /**
     * Listens to every enabled provider, then gives the newest last known location at once if a
     * provider has one.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        Location lastKnown = null;
        for (String provider : mLocationManager.getProviders(true)) {
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, mLocationListener);
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            mListener.onNewLocation(lastKnown);
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * True when the GPS or the network location is switched on in the system settings.
     */
    public static boolean isLocationSettingsOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public interface LocationUpdateListener {
        void onNewLocation(Location location);
    }
}

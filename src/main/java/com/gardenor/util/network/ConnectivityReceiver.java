package com.gardenor.util.network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Reads the device's network state.
 */
public class ConnectivityReceiver {

    private final Context mContext;

    public ConnectivityReceiver(Context context) {
        mContext = context;
    }

    /**
     * The state of the active network at the time of the call.
     */
    public NetworkInfo getCurrentNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return new NetworkInfo(activeNetwork != null && activeNetwork.isConnected());
    }

    public static class NetworkInfo {

        private final boolean mConnected;

        public NetworkInfo(boolean connected) {
            mConnected = connected;
        }

        /**
         * True when a network is connected and able to pass data.
         */
        public boolean isConnected() {
            return mConnected;
        }
    }
}

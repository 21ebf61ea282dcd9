// Stand-in for Fabric's io.fabric.sdk.android.Fabric: starts no kit and sends nothing; the kits given are only logged.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric sInstance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        Log.d(TAG, "with " + Arrays.toString(kits));
        return sInstance;
    }
}

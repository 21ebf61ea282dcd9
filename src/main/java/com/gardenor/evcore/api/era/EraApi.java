/*
 * Holds one lazily created Retrofit client for the Era API. init must run first: it records the
 * cache directory and sets the base URL, and the private constructor relies on both when
 * getInstance builds the instance on first use.
 */
package com.gardenor.evcore.api.era;

import android.content.Context;

import com.gardenor.evcore.R;
import com.gardenor.evcore.api.base.EVApiBuilder;

import java.io.File;

import okhttp3.OkHttpClient;

public class EraApi {

    /**
     * Session id shared by every session-bound call in EraObservable, read fresh on each call.
     */
    public static String sSessionId = "";

    private static EraApi sInstance;
    private static File sCacheDirectory;
    private EVEraApi mEVEraApi;

    public static EraApi getInstance() {
        if (sInstance == null) {
            sInstance = new EraApi();
        }
        return sInstance;
    }

    public static EVEraApi get() {
        return getInstance().getEVEraApi();
    }

    /**
     * IMPORTANT:
     * Call this method within your {@link android.app.Application#onCreate()}
     *
     * @param context Android's context
     */
    public static synchronized void init(Context context) {
        initCacheDirectory(context);
        initApiBaseUrl(context);
    }

    private static void initCacheDirectory(Context context) {
        File baseDir = context.getCacheDir();
        if (baseDir != null) {
            sCacheDirectory = new File(baseDir, "HttpResponseCache");
        }
    }

    private static void initApiBaseUrl(Context context) {
        EVApiBuilder.setEraBaseUrl(context.getString(R.string.conf_base_url_era));
    }

    /**
     * Uses sCacheDirectory as it stands at the first getInstance; later init calls do not rebuild
     * the client.
     */
    private EraApi() {
        OkHttpClient client = EVApiBuilder.createOkHttpClient(sCacheDirectory);
        mEVEraApi = EVApiBuilder.createEraApi(client);
    }

    public EVEraApi getEVEraApi() {
        return mEVEraApi;
    }
}

/*
 * Lazily holds one EVCompletionApi service built on the completion client. init must run before
 * the first getInstance or get, because the private constructor reads the cache directory and base
 * URL that init sets. Later init calls do not rebuild an existing instance.
 */
package com.gardenor.evcore.api.completion;

import android.content.Context;

import com.gardenor.evcore.R;
import com.gardenor.evcore.api.base.EVApiBuilder;

import java.io.File;

import okhttp3.OkHttpClient;

public class CompletionApi {

    private static CompletionApi sInstance;
    private static File sCacheDirectory;
    private EVCompletionApi mEVCompletionApi;

    public static CompletionApi getInstance() {
        if (sInstance == null) {
            sInstance = new CompletionApi();
        }
        return sInstance;
    }

    public static EVCompletionApi get() {
        return getInstance().getEVCompletionApi();
    }

    public synchronized static void init(Context context) {
        initCacheDirectory(context);
        initApiBaseUrl(context);
    }

    private static void initCacheDirectory(Context context) {
        File baseDir = context.getCacheDir();
        if (baseDir != null) {
            // EVApiBuilder appends its own HttpResponseCache folder to this path, so the cache
            // ends up in cacheDir/HttpResponseCache/HttpResponseCache.
            sCacheDirectory = new File(baseDir, "HttpResponseCache");
        }
    }

    private static void initApiBaseUrl(Context context) {
        EVApiBuilder.setCompletionBaseUrl(context.getString(R.string.conf_base_url_completion));
    }

    private CompletionApi() {
        OkHttpClient okHttpClient = EVApiBuilder.createCompletionHttpClient(sCacheDirectory);
        mEVCompletionApi = EVApiBuilder.createCompletionApi(okHttpClient);
    }

    public EVCompletionApi getEVCompletionApi() {
        return mEVCompletionApi;
    }
}

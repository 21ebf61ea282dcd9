/*
 * Process-wide holder of a Google API client configured with the App Indexing API, used to report
 * view actions for deep-linkable screens. init must run before get, which throws otherwise, and
 * isInit lets callers check first. A screen builds an Action with buildActionView, passes it to
 * start, and later passes the same action to end, so the client is connected around the reporting
 * and disconnected afterwards.
 */
package com.gardenor.core.application.managers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class EasyAppIndexingManager {

    private static EasyAppIndexingManager sInstance;

    private GoogleApiClient mClient;

    /**
     * Throws IllegalStateException until init has been called once.
     */
    public static EasyAppIndexingManager get() {
        if (sInstance == null) {
            throw new IllegalStateException("No AppIndexingManager initialization. Did you call AppIndexingManager#init?");
        }
        return sInstance;
    }

    /**
     * Each call replaces the shared instance with a new one that has its own new client.
     */
    public static void init(Context context) {
        sInstance = new EasyAppIndexingManager(context);
    }

    private EasyAppIndexingManager(Context context) {
        mClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
    }

    public static boolean isInit() {
        return sInstance != null;
    }

    /**
     * Connects the client, then starts the action on it. Pair every start with end using the same
     * Action.
     */
    public void start(@NonNull Action action) {
        mClient.connect();
        AppIndex.AppIndexApi.start(mClient, action);
    }

    public void end(Action viewAction) {
        AppIndex.AppIndexApi.end(mClient, viewAction);
        mClient.disconnect();
    }

    /**
     * webUrl may be null. The deep link URI is passed as the app URI of a TYPE_VIEW action.
     */
    public Action buildActionView(@NonNull String title, @NonNull Uri deeplinkAppUri,
                                  @Nullable Uri webUrl) {
        return Action.newAction(
                Action.TYPE_VIEW,
                title,
                webUrl,
                deeplinkAppUri);
    }
}

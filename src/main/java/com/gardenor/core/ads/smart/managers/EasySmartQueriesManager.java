/*
 * A process-wide singleton that holds the site id, base URL, advertising id and extra targets, and
 * serves two kinds of requests: native JSON fetched over HTTP and parsed with Gson, and
 * SDK-rendered ads through SASAdView.loadAd. init must run first. It moves the state from NO_INIT
 * to INIT_STARTED to INIT_DONE, fetching the advertising id on a background thread when none is
 * stored. Native requests made while init is running are queued and replayed by finishInit, and
 * requests made before init are logged and dropped. completeArgsTargets adds the app version and
 * immersive targets to the args before any URL is built or SDK call is made.
 */
package com.gardenor.core.ads.smart.managers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.exceptions.EasyNoArgsException;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveManager;
import com.gardenor.core.ads.smart.exceptions.EasyInsufficientDataException;
import com.gardenor.core.ads.smart.exceptions.EasyNoSmartAdAvailable;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.models.EasySmartLibConstant;
import com.gardenor.core.ads.smart.models.EasySmartSharedPreferences;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.math.CryptoUtil;
import com.gardenor.util.network.SyncHttpClient;
import com.gardenor.util.thread.ThreadUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class EasySmartQueriesManager {

    /**
     * Guards mInitState and mQueuedRequests; it is separate from the instance monitor that init
     * holds.
     */
    private static final Object INIT_LOCK = new Object();

    private static final int NO_INIT = 0;
    private static final int INIT_STARTED = 1;
    private static final int INIT_DONE = 2;

    private static final String TAG = "EasySmartQueriesManager";

    /**
     * Created lazily by get(), which is synchronized so that concurrent first calls cannot create
     * two instances.
     */
    private static EasySmartQueriesManager sInstance;

    /**
     * A builder shared by all parses; each parse registers its deserializer and creates a Gson
     * while holding the builder's lock.
     */
    private static GsonBuilder sGsonBuilder = new GsonBuilder();

    private Integer mSiteId;

    /**
     * Written by the background thread in init; it stays unset when ad tracking is limited or the
     * lookup fails.
     */
    private String mUUID;

    private Uri mSmartBaseUrl;

    private EasyImmersiveManager mImmersiveManager;

    private String mVersionName;

    private int mInitState = NO_INIT;

    /**
     * Native requests that arrive while init is running, replayed in FIFO order by finishInit.
     */
    private Queue<Pair<EasySmartArgs, EasyOnSmartNativeResult<?>>> mQueuedRequests = new ArrayDeque<>();

    private EasySmartQueriesManager() {
    }

    public static synchronized EasySmartQueriesManager get() {
        if (sInstance == null) {
            sInstance = new EasySmartQueriesManager();
        }
        return sInstance;
    }

    /**
     * The state is set to started first, so requests that arrive during the advertising id lookup
     * are queued instead of dropped. A stored id skips the lookup. Otherwise the lookup runs off
     * the main thread, as Play services requires, and finishInit sits in finally, so init reaches
     * INIT_DONE even when the lookup throws.
     */
    public synchronized void init(final Context context, int siteId) {
        synchronized (INIT_LOCK) {
            mInitState = INIT_STARTED;
        }
        mImmersiveManager = EasyImmersiveManager.get(context);
        mVersionName = AppsUtil.getApplicationVersionName(context);
        mSiteId = siteId;
        mSmartBaseUrl = Uri.parse(context.getResources().getString(EasySmartLibConstant.SMART_BASE_URL_RESOURCE_ID));
        if (EasySmartSharedPreferences.isAdvertisingIdInfoStored(context)) {
            mUUID = EasySmartSharedPreferences.getAdvertisingIdInfo(context);
        }
        if (TextUtils.isEmpty(mUUID)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (info != null) {
                            // The id is kept and persisted only when the user has not limited ad
                            // tracking; otherwise request URLs carry an empty id segment.
                            if (!info.isLimitAdTrackingEnabled()) {
                                mUUID = info.getId();
                                EasySmartSharedPreferences.storeAdvertisingIdInfo(context, mUUID);
                            }
                        }
                    } catch (NullPointerException | IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                        Log.w(TAG, "Unable to get advertising id", e);
                    } finally {
                        finishInit();
                    }
                }
            }).start();
        } else {
            finishInit();
        }

    }

    /**
     * The state becomes DONE before the queue drains, under the same reentrant lock, so each
     * replayed request passes checkInitBeforeRequest and starts its thread instead of being queued
     * again.
     */
    private void finishInit() {
        synchronized (INIT_LOCK) {
            mInitState = INIT_DONE;
            Pair<EasySmartArgs, EasyOnSmartNativeResult<?>> pair = mQueuedRequests.poll();
            while (pair != null) {
                request(pair.first, pair.second);
                pair = mQueuedRequests.poll();
            }
        }
    }

    /**
     * Registers the deserializer below for the requested class, so a body such as {"ad":{...}} is
     * parsed from its inner object into clazz.
     */
    public <T extends EasyBasicSmartResponse> EasyBasicSmartResponse parseJsonResponse(String jsonResponse, Class<T> clazz) {
        Gson gson;
        synchronized (sGsonBuilder) {
            sGsonBuilder.registerTypeAdapter(clazz, new SmartAdResponseDeserializer());
            gson = sGsonBuilder.create();
        }
        return gson.fromJson(jsonResponse, clazz);
    }

    /**
     * Returns true only after init is done. Before init starts, the request is logged and dropped
     * and its callback never fires. While init runs, the request is queued and false is returned.
     */
    private <T extends EasyBasicSmartResponse> boolean checkInitBeforeRequest(final EasySmartArgs easySmartArgs, final EasyOnSmartNativeResult<T> easyOnSmartNativeResult) {
        synchronized (INIT_LOCK) {
            boolean ret = mInitState == INIT_DONE;
            if (!ret) {
                if (mInitState == NO_INIT) {
                    Log.e(TAG, "Couldn't load ad because init hasn't been done");
                } else {
                    mQueuedRequests.add(new Pair<EasySmartArgs, EasyOnSmartNativeResult<?>>(easySmartArgs, easyOnSmartNativeResult));
                }
            }
            return ret;
        }
    }

    /**
     * On a new thread, the request validates the args, adds targets, builds the URL, fetches
     * synchronously and parses the result, and a null parse becomes EasyNoSmartAdAvailable.
     * Success and every exception reach the callback on the main thread. With a null callback the
     * HTTP call is still made, but nothing is parsed or reported.
     */
    public <T extends EasyBasicSmartResponse> void request(final EasySmartArgs easySmartArgs, final EasyOnSmartNativeResult<T> easyOnSmartNativeResult) {
        if (checkInitBeforeRequest(easySmartArgs, easyOnSmartNativeResult)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!easySmartArgs.isRequiredDataSet()) {
                            throw new EasyInsufficientDataException();
                        }
                        completeArgsTargets(easySmartArgs);
                        URL requestUrl = buildURL(easySmartArgs);
                        final String jsonResponse = SyncHttpClient.request(requestUrl.toString());
                        if (easyOnSmartNativeResult != null) {
                            final EasyBasicSmartResponse smartResponse = parseJsonResponse(jsonResponse, easyOnSmartNativeResult.getGenericClass());
                            if (smartResponse == null) {
                                throw new EasyNoSmartAdAvailable();
                            } else {
                                // The unparsed body is kept on the response alongside the parsed
                                // fields.
                                smartResponse.setRawJson(jsonResponse);
                                ThreadUtil.postInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        easyOnSmartNativeResult.onSmartNativeSuccess(smartResponse);
                                    }
                                });
                            }
                        }
                    } catch (final Exception e) {
                        if (easyOnSmartNativeResult != null) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    easyOnSmartNativeResult.onSmartNativeError(e);
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * The path segments are appended in a fixed order: site id (the args' override or the
     * configured one), page id, format id, master value, current time in milliseconds, joined
     * targets and advertising id. For example, site 100, page "home" and format 12 give
     * base/100/home/12/master/millis/targets/id. The timestamp makes every call's URL different.
     */
    protected Uri buildUri(@NonNull EasySmartArgs easySmartArgs) {
        Uri.Builder uri = mSmartBaseUrl.buildUpon();
        if (easySmartArgs.isDifferentSiteIdDefined()) {
            uri.appendPath(String.valueOf(easySmartArgs.getSiteId()));
        } else {
            uri.appendPath(String.valueOf(mSiteId));
        }
        uri.appendPath(easySmartArgs.getPageId());
        uri.appendPath(String.valueOf(easySmartArgs.getFormatId()));
        uri.appendPath(easySmartArgs.getMasterValue());
        uri.appendPath(String.valueOf(System.currentTimeMillis()));
        uri.appendPath(easySmartArgs.getJoinedTargets());
        uri.appendPath(getAdvertisingIdInfo());
        return uri.build();
    }

    /**
     * Works even before init finishes: the version name and immersive manager are then filled from
     * the view's context, and an IllegalStateException from the immersive lookup leaves the
     * earlier manager in place. This path is never queued.
     */
    public void loadAd(@NonNull SASAdView sasAdView, @NonNull EasySmartArgs easySmartArgs, SASAdView.AdResponseHandler adResponseHandler) {
        synchronized (INIT_LOCK) {
            if (mInitState != EasySmartQueriesManager.INIT_DONE && sasAdView.getContext() != null) {
                mVersionName = AppsUtil.getApplicationVersionName(sasAdView.getContext());
                try {
                    mImmersiveManager = EasyImmersiveManager.get(sasAdView.getContext());
                } catch (IllegalStateException ignored) {
                }
            }
        }
        completeArgsTargets(easySmartArgs);
        // A null site id is reported to the handler synchronously on the calling thread as
        // EasyNoArgsException.
        Integer siteId = easySmartArgs.isDifferentSiteIdDefined() ? easySmartArgs.getSiteId() : this.mSiteId;
        if (siteId == null) {
            if (adResponseHandler != null) {
                adResponseHandler.adLoadingFailed(new EasyNoArgsException("No site id"));
            }
        } else {
            sasAdView.loadAd(siteId, easySmartArgs.getPageId(), easySmartArgs.getFormatId(), easySmartArgs.isMaster(), easySmartArgs.getJoinedTargets(), adResponseHandler);
        }
    }

    /**
     * Mutates the given args in place, and null args are ignored; both request and loadAd call it
     * before using the targets.
     */
    public void completeArgsTargets(EasySmartArgs smartArgs) {
        if (smartArgs != null) {
            if (!TextUtils.isEmpty(mVersionName)) {
                smartArgs.addTarget(mVersionName);
            }
            if (mImmersiveManager != null) {
                List<String> immersiveTargets = mImmersiveManager.getSmartTargets();
                if (!IterUtil.isEmpty(immersiveTargets)) {
                    smartArgs.addTargets(immersiveTargets);
                }
            }
        }
    }

    protected URL buildURL(EasySmartArgs easySmartArgs) throws MalformedURLException {
        Uri uri = buildUri(easySmartArgs);
        return new URL(uri.toString());
    }

    public int getSiteId() {
        return mSiteId;
    }

    /**
     * Returns an empty string while no id is known, and that empty string becomes an empty path
     * segment in buildUri.
     */
    public String getAdvertisingIdInfo() {
        return mUUID == null ? "" : mUUID;
    }

    /**
     * Hashes the same value that getAdvertisingIdInfo returns.
     */
    public String getAdvertisingIdInfoMD5() {
        return CryptoUtil.md5(getAdvertisingIdInfo());
    }

    public boolean isAdvertisingInfoIdAvailable() {
        return !TextUtils.isEmpty(mUUID);
    }

    public Uri getSmartBaseUrl() {
        return mSmartBaseUrl;
    }

    public void setSmartBaseUrl(Uri smartBaseUrl) {
        mSmartBaseUrl = smartBaseUrl;
    }

    /**
     * Reads the top-level "ad" member and parses it with a new Gson rather than the context; the
     * context would send the same type back to this deserializer. When "ad" is absent the result
     * is null, and request turns that into EasyNoSmartAdAvailable. A non-object body throws, and
     * request reports that as an error.
     */
    class SmartAdResponseDeserializer implements JsonDeserializer<EasyBasicSmartResponse> {
        @Override
        public EasyBasicSmartResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonElement content = json.getAsJsonObject().get("ad");
            return new Gson().fromJson(content, typeOfT);
        }
    }

}

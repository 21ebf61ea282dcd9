package com.gardenor.core.ads.immersive.utils;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.GAFeature;
import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;
import com.gardenor.core.ads.immersive.model.AdList;
import com.gardenor.core.ads.immersive.model.DownloadableAsset;
import com.gardenor.core.ads.immersive.model.DownloadedAsset;
import com.gardenor.core.ads.immersive.model.DownloadedImage;
import com.gardenor.core.ads.immersive.model.DownloadedVideo;
import com.gardenor.core.ads.immersive.model.EasyImmersiveAd;
import com.gardenor.core.ads.immersive.model.Panel;
import com.gardenor.core.ads.immersive.model.Period;
import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.io.IOUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Manager class of the Immersive Ad engine.
 * <p>
 * It handles all the interaction between the database and the downloader.<br>
 * It allows the same instance to be used by Ads and Fragments/Activities
 *
 */
public final class EasyImmersiveManager {
    private static final String TAG = "EasyImmersiveManager";

    /**
     * Object used to handle global fields, to avoid any disturbances
     */
    private static final Object DOWNLOADED_LOCK = new Object();
    /**
     * STATUS_LOCK guards mDownloadStatus; DOWNLOADED_LOCK guards the rebuild of mUrlCache.
     */
    private static final Object STATUS_LOCK = new Object();
    /**
     * Json parser
     */
    private static final Gson GSON = new Gson();
    /**
     * Scheme of the urls used to open an immersive ad
     */
    private static final String IMMERSIVE_SCHEME = "immersive";
    /**
     * Action used to delete a download
     */
    public static final String ACTION_DELETE = "com.gardenor.core.ACTION_DELETE";
    /**
     * Action used to start a download
     */
    public static final String ACTION_DOWNLOAD = "com.gardenor.core.ACTION_DOWNLOAD";
    public static final String ACTION_FULLY_DOWNLOADED = "com.gardenor.core.ACTION_FULLY_DOWNLOADED";
    public static final String EXTRA_NB_DOWNLOADS = "com.gardenor.core.EXTRA_NB_DOWNLOAD";
    /**
     * Unique instance of the manager
     */
    private static EasyImmersiveManager sInstance;
    /**
     * Map containing all the currently downloaded files
     */
    private Map<String, DownloadedAsset> mUrlCache;
    /**
     * Map used to check which ad is fully downloaded
     */
    private SparseBooleanArray mDownloadStatus;
    /**
     * Set to the screen density divided by 3, and applied to stored image sizes in
     * getDownloadedImageTargetSize.
     */
    private float mScaleFactor;
    /**
     * Opening uri of the downloadable file table
     */
    private Uri mDownloadUri;
    /**
     * Uri pointing to the campaigns table
     */
    private Uri mAdUri;
    /**
     * Easy way to quickly access a campaign by its id
     */
    private SparseArray<EasyImmersiveAd> mAds;
    /**
     * Android context
     */
    private Context mContext;
    /**
     * Main way to communicate with underlying database
     */
    private ContentResolver mContentResolver;
    /**
     * HTTP client used to download the campaign lists
     */
    private OkHttpClient mHttpClient;
    /**
     * Executor used to parse campaign lists and perform deletions
     */
    private ExecutorService mBackgroundExecutor;
    /**
     * Internal analytics tracker id
     */
    private String mTrackerId;

    /**
     * Main entry point of the manager
     *
     * @param context an android context used to get access to the database
     * @return the unique instance of the manager
     */
    public static synchronized EasyImmersiveManager get(Context context) throws IllegalStateException {
        // Only the first caller's context is used. Later contexts are ignored. The method is
        // synchronized so concurrent first calls build a single instance.
        if (sInstance == null) {
            sInstance = new EasyImmersiveManager(context);
        }
        return sInstance;
    }

    /**
     * Main constructors of the class
     *
     * @param context an android context
     */
    private EasyImmersiveManager(Context context) throws IllegalStateException {
        // The application context is kept so the process-wide singleton and its receiver never
        // hold an activity.
        mContext = context.getApplicationContext();
        mContentResolver = context.getContentResolver();
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // A single thread runs submitted tasks one at a time in submission order. So
        // refreshDownloaded finishes before cleanOldDownloads, and the three tasks of setCampaigns
        // run in sequence.
        mBackgroundExecutor = Executors.newSingleThreadExecutor();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScaleFactor = dm.density / 3f;

        mDownloadUri = EasyImmersiveContentProvider.getDownloadUri(context);
        mAdUri = EasyImmersiveContentProvider.getAdUri(context);
        mAds = new SparseArray<>();
        mUrlCache = new ArrayMap<>();
        mDownloadStatus = new SparseBooleanArray();

        // Get the current downloaded file at start-up
        mBackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                refreshDownloaded();
            }
        });
        // Clean old downloads
        mBackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                cleanOldDownloads();
            }
        });

        // Keep the url cache in sync with the download service
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gardenor.core.ACTION_DOWNLOADED");
        intentFilter.addAction("com.gardenor.core.ACTION_DELETED");
        // Registered on the application context and kept for the life of the process, like the
        // singleton.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to -1 without the extra. mAds has no ad -1, so status -1 is stored as
                // false.
                final int adId = intent.getIntExtra(EasyImmersiveConstants.AD_ID, -1);
                // The download table is the reference for the downloaded files: reload the
                // cache from it rather than from the broadcast extras
                mBackgroundExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        refreshDownloaded();
                        // Runs after refreshDownloaded on the same thread, so the status is
                        // computed from the reloaded cache.
                        checkDownloadStatus(adId, mAds.get(adId));
                    }
                });
            }
        }, intentFilter);

        // Setup tag manager for tracking
        TagManager.checkInit();
        mTrackerId = context.getString(R.string.easy_immersive_ga_id);
        TagManager.get().addGATrackerId(mTrackerId);
        // The immersive tracker is compared with the main tracker only to log a misconfiguration;
        // startup continues.
        if (TagManager.get().getTracker() == TagManager.get().getTracker(mTrackerId)) {
            Log.e(TAG, "Immersive tracker should not be the main tracker");
        }
    }


    /**
     * Broadcasts ACTION_FULLY_DOWNLOADED only on a false to true change. Repeated checks of a
     * complete ad send nothing. A null ad resets the status to false.
     */
    private void checkDownloadStatus(int adId, EasyImmersiveAd ad) {
        synchronized (STATUS_LOCK) {
            boolean oldStatus = mDownloadStatus.get(adId);
            boolean newStatus = ad != null && isFullyDownloaded(ad);
            mDownloadStatus.put(adId, newStatus);
            if (newStatus && !oldStatus) {
                Intent intent = new Intent(ACTION_FULLY_DOWNLOADED);
                intent.putExtra(EasyImmersiveConstants.AD_ID, adId);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Restore the map containing all the urls matched with their downloaded file
     */
    private void refreshDownloaded() {
        Cursor c = null;
        try {
            c = mContentResolver.query(mDownloadUri,
                    new String[]{
                            EasyImmersiveConstants.URL,
                            EasyImmersiveConstants.PATH,
                            EasyImmersiveConstants.THUMB_PATH,
                            EasyImmersiveConstants.ASSET_TYPE,
                            EasyImmersiveConstants.WIDTH,
                            EasyImmersiveConstants.HEIGHT
                    },
                    EasyImmersiveConstants.STATUS + " = ?",
                    new String[]{Integer.toString(EasyImmersiveConstants.STATUS_SUCCESSFUL)},
                    null);
            if (c != null) {
                int urlIndex = c.getColumnIndex(EasyImmersiveConstants.URL);
                int pathIndex = c.getColumnIndex(EasyImmersiveConstants.PATH);
                int thumbPathIndex = c.getColumnIndex(EasyImmersiveConstants.THUMB_PATH);
                int assetTypeIndex = c.getColumnIndex(EasyImmersiveConstants.ASSET_TYPE);
                int widthIndex = c.getColumnIndex(EasyImmersiveConstants.WIDTH);
                int heightIndex = c.getColumnIndex(EasyImmersiveConstants.HEIGHT);

                // We execute the operation in a lock, so the download receiver isn't able to
                // concurrently write data
                synchronized (DOWNLOADED_LOCK) {
                    // The cache is cleared and refilled inside one lock, so isFullyDownloaded
                    // never sees a half-built map.
                    mUrlCache.clear();
                    String path;
                    int assetType;
                    DownloadedAsset asset;
                    while (c.moveToNext()) {
                        path = c.getString(pathIndex);
                        assetType = c.getInt(assetTypeIndex);
                        // Only images carry width and height. Every other asset type is built as a
                        // video with a thumbnail path.
                        if (assetType == EasyImmersiveConstants.IMAGE) {
                            asset = new DownloadedImage(path, c.getInt(widthIndex), c.getInt(heightIndex));
                        } else {
                            asset = new DownloadedVideo(path, c.getString(thumbPathIndex));
                        }
                        // If several rows share a url, the last one read wins.
                        mUrlCache.put(c.getString(urlIndex), asset);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Delete all the old downloads. If a campaign has expired, we consider its whole data as
     * deletable, both in the database and in the cache
     */
    private void cleanOldDownloads() {
        // Timestamps are in seconds, matching the END column.
        long currentTimestamp = System.currentTimeMillis() / 1000;

        List<Integer> toDelete = new ArrayList<>();

        Cursor c = null;
        try {
            c = mContentResolver.query(mAdUri,
                    new String[]{EasyImmersiveConstants.AD_ID},
                    EasyImmersiveConstants.END + " < ?",
                    new String[]{Long.toString(currentTimestamp)},
                    null);
            if (c != null) {
                int adIndex = c.getColumnIndex(EasyImmersiveConstants.AD_ID);

                int adId;
                while (c.moveToNext()) {
                    adId = c.getInt(adIndex);
                    // Don't delete it locally, ask to the downloader service manage it
                    removeDownload(adId);
                    toDelete.add(adId);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Deleting expired campaigns
        if (!IterUtil.isEmpty(toDelete)) {
            // Uses the same cutoff as the query, so the deleted rows match the ads whose files
            // were just released.
            mContentResolver.delete(mAdUri,
                    EasyImmersiveConstants.END + " < ?",
                    new String[]{Long.toString(currentTimestamp)});
        }
    }

    /**
     * Allows delete a whole set of assets linked to an ad
     *
     * @param adId the id of the ad whose assets are to be deleted
     */
    private void removeDownload(int adId) {
        // Ask the download service to delete its data
        Intent intent = new Intent(mContext, EasyImmersiveDownloadService.class);
        intent.putExtra(EasyImmersiveConstants.TYPE, EasyImmersiveConstants.DELETE);
        intent.putExtra(EasyImmersiveConstants.AD_ID, adId);
        mContext.startService(intent);

        // Advertise local broadcast receivers that an ad is deleted
        Intent deleteIntent = new Intent(ACTION_DELETE);
        deleteIntent.putExtra(EasyImmersiveConstants.AD_ID, adId);
        mContext.sendBroadcast(deleteIntent);
    }

    /**
     * Checks if an ad is fully downloaded
     *
     * @param ad the ad object to be checked
     * @return true if all of its assets are effectively downloaded, false otherwise
     */
    private boolean isFullyDownloaded(EasyImmersiveAd ad) {
        // An ad with no assets counts as fully downloaded, because the loop never returns false.
        synchronized (DOWNLOADED_LOCK) {
            if (ad != null) {
                for (DownloadableAsset asset : ad.getAssets()) {
                    DownloadedAsset dAsset = mUrlCache.get(asset.getUrl());
                    if (dAsset == null) {
                        // One file not downloaded, we can deduce the whole ad isn't downloaded
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Launches all the downloads of an ad periods
     *
     * @param ad an object representing the ad whose file are to be downloaded
     */
    private void downloadAll(EasyImmersiveAd ad) {
        if (ad != null) {
            Set<DownloadableAsset> assets = ad.getAssets();

            // Sent before any download starts, so listeners know how many completions to expect
            // for this ad.
            Intent eventIntent = new Intent(ACTION_DOWNLOAD);
            eventIntent.putExtra(EasyImmersiveConstants.AD_ID, ad.getId());
            eventIntent.putExtra(EXTRA_NB_DOWNLOADS, assets.size());
            mContext.sendBroadcast(eventIntent);
            for (DownloadableAsset asset : assets) {

                // One service start per asset. Each one carries the ad id so results can be
                // matched back to it.
                Intent intent = new Intent(mContext, EasyImmersiveDownloadService.class);
                intent.putExtra(EasyImmersiveConstants.TYPE, EasyImmersiveConstants.DOWNLOAD);
                intent.putExtra(EasyImmersiveConstants.AD_ID, ad.getId());
                intent.putExtra(EasyImmersiveConstants.URL, asset.getUrl());
                intent.putExtra(EasyImmersiveConstants.ASSET_TYPE, asset.getAssetType());
                mContext.startService(intent);
            }
        }
    }

    /**
     * Updates the current list of campaigns given a json representing a {@link AdList}.
     * Insert them in the database, and start their download if needed
     *
     * @param jsonUrl the url to get all the campaigns
     */
    public void updateCampaigns(@NonNull String jsonUrl) {
        // An empty url does nothing, and the current campaigns are kept.
        if (!TextUtils.isEmpty(jsonUrl)) {
            Request request = new Request.Builder()
                    .url(jsonUrl)
                    .build();
            // The callback runs on an OkHttp thread, not the caller's.
            mHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w(TAG, "Unable to download campaigns list", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        AdList adList = null;
                        ResponseBody body = response.body();
                        try {
                            // On a parse failure adList stays null. setCampaigns(null) then clears
                            // mAds. An HTTP failure instead leaves the campaigns untouched.
                            adList = GSON.fromJson(body.charStream(), AdList.class);
                        } catch (Exception e) {
                            Log.w(TAG, "Unable to parse campaigns list", e);
                        } finally {
                            IOUtil.closeQuietly(body);
                        }

                        List<EasyImmersiveAd> ads = adList == null ? null : adList.getAds();
                        setCampaigns(ads);
                    } else {
                        Log.w(TAG, "Unable to download campaign list : " + response.code() + " " + response.message());
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Updates the current list of campaigns
     * Insert them in the database, deletes those which need to do, and starts the campaigns
     * download if needed
     *
     * @param ads the parsed list of available ads
     */
    public void setCampaigns(List<EasyImmersiveAd> ads) {
        // An empty or null list replaces mAds at once on the caller's thread. Download statuses
        // and database rows are left as they are.
        if (IterUtil.isEmpty(ads)) {
            mAds = new SparseArray<>(0);
        } else {
            long currentTimestamp = System.currentTimeMillis() / 1000;

            // Create a list of all the ad whose period "end" period is after the current time
            final List<EasyImmersiveAd> runningAds = new ArrayList<>(ads.size());
            for (EasyImmersiveAd ad : ads) {
                // Ads without a period are dropped. An ad ending exactly now counts as expired.
                if (ad.getPeriod() != null && ad.getPeriod().getEnd() > currentTimestamp) {
                    runningAds.add(ad);
                }
            }

            // Then we insert all these campaigns to a speed-access map
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The map is replaced as a whole, so ads missing from the new list can no
                    // longer be opened.
                    mAds = new SparseArray<>(runningAds.size());
                    for (EasyImmersiveAd ad : runningAds) {
                        mAds.put(ad.getId(), ad);
                        // The status is computed from the current cache before any new download is
                        // requested.
                        checkDownloadStatus(ad.getId(), ad);

                        if (!IterUtil.isEmpty(ad.getPanels())) {
                            for (int pos = 0; pos < ad.getPanels().size(); pos++) {
                                // Each panel's position becomes its index in the list, the same
                                // index getChildCustomDims expects.
                                ad.getPanels().get(pos).setPosition(pos);
                            }
                        }
                    }
                }
            });

            // Now we check for campaigns which need to be updated, those which need to be deleted
            // and persisted in the data storage
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs before the download task, so a delete request for an outdated ad
                    // reaches the service before its new downloads.
                    checkPeriods(runningAds);
                }
            });

            // And finally, run the downloader
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    for (EasyImmersiveAd ad : runningAds) {
                        downloadAll(ad);
                    }
                }
            });
        }
    }

    /**
     * Inspects all the campaigns last modified date to determine if it has to be persisted in
     * database, updated or deleted
     *
     * @param ads a list of all the ads which are to be investigated
     */
    private void checkPeriods(@NonNull List<EasyImmersiveAd> ads) {
        // First store all the ids and their period into an array map: this allows to further
        // access them pretty quicker
        SparseArray<Period> periods = new SparseArray<>(ads.size());
        List<String> ids = new ArrayList<>();
        for (EasyImmersiveAd ad : ads) {
            periods.put(ad.getId(), ad.getPeriod());
            // Ids are quoted and joined into the IN clause below, e.g. 4 and 7 give "'4','7'".
            ids.add("'" + ad.getId() + "'");
        }

        // Then check in the database if these ids are already existing
        SparseArray<Period> outDatedPeriods = new SparseArray<>();

        Cursor c = null;
        try {
            c = mContentResolver.query(mAdUri,
                    new String[]{EasyImmersiveConstants.AD_ID, EasyImmersiveConstants.LAST_MODIFIED},
                    EasyImmersiveConstants.AD_ID + " IN (" + TextUtils.join(",", ids) + ")",
                    null,
                    null);
            if (c != null) {
                int idIndex = c.getColumnIndex(EasyImmersiveConstants.AD_ID);
                int lastModifiedIndex = c.getColumnIndex(EasyImmersiveConstants.LAST_MODIFIED);

                Period period;
                int adId;
                long lastModified;
                while (c.moveToNext()) {
                    adId = c.getInt(idIndex);
                    lastModified = c.getLong(lastModifiedIndex);
                    // If an id appears twice in the list, periods holds only the last ad's period.
                    period = periods.get(adId);
                    // This item will no longer need to be inserted
                    periods.remove(adId);
                    // The stored row is updated only when the server's lastModified is strictly
                    // newer. Equal or older values keep both the row and its files.
                    if (period != null && period.getLastModified() > lastModified) {
                        // This item need to be updated and its cached data need to be deleted
                        outDatedPeriods.put(adId, period);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Then execute batch
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        try {
            // Update all the out dated ones
            int adId;
            for (int i = 0; i < outDatedPeriods.size(); i++) {
                adId = outDatedPeriods.keyAt(i);

                // The old files are released first, so the assets are downloaded again for the
                // updated ad.
                removeDownload(adId);

                operations.add(ContentProviderOperation.newUpdate(mAdUri)
                        .withValues(outDatedPeriods.valueAt(i).toContentValues(adId))
                        .withSelection(EasyImmersiveConstants.AD_ID + " = ?", new String[]{Integer.toString(adId)})
                        .build());
            }

            // And insert all the new ones
            for (int i = 0; i < periods.size(); i++) {
                operations.add(ContentProviderOperation.newInsert(mAdUri)
                        .withValues(periods.valueAt(i).toContentValues(periods.keyAt(i)))
                        .build());
            }
        } finally {
            // Applied in finally, so operations built before an exception still run. A failed
            // batch is only logged.
            if (!IterUtil.isEmpty(operations)) {
                try {
                    // And perform all the operations
                    mContentResolver.applyBatch(EasyImmersiveContentProvider.getAuthority(mContext), operations);
                } catch (RemoteException | OperationApplicationException e) {
                    Log.w(TAG, "Unable to update periods");
                }
            }
        }
    }

    /**
     * Returns the file downloaded from the url
     *
     * @param url the url to check
     * @return the {@link File} downloaded, null if it doesn't exist or isn't readable
     */
    public File getDownloadedFile(String url) {
        // A url that is cached but whose file is gone or unreadable still yields null.
        if (!TextUtils.isEmpty(url)) {
            DownloadedAsset asset = getCachedAsset(url);
            if (asset != null && !TextUtils.isEmpty(asset.getPath())) {
                File file = new File(asset.getPath());
                if (file.exists() && file.canRead()) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Read under DOWNLOADED_LOCK, so a read never meets the cache while it is rebuilt.
     */
    private DownloadedAsset getCachedAsset(String url) {
        synchronized (DOWNLOADED_LOCK) {
            return mUrlCache.get(url);
        }
    }

    /**
     * Determines the size to give for a downloaded image
     * <p>
     * The user of this method should use it to avoid resizing the image under the desired size
     *
     * @param url the url used for the download of the image
     * @return a {@link Point} object containing the wished width and height, null if these values
     * isn't set for this url
     */
    public Point getDownloadedImageTargetSize(String url) {
        DownloadedAsset asset = getCachedAsset(url);
        if (asset instanceof DownloadedImage) {
            DownloadedImage image = (DownloadedImage) asset;
            if (image.getWidth() > 0 && image.getHeight() > 0) {
                // Example: at density 2.0 the factor is 0.667, so a stored 1080x1920 image targets
                // 720x1280. Sizes of 0 or less give null.
                int width = (int) (mScaleFactor * image.getWidth());
                int height = (int) (mScaleFactor * image.getHeight());
                return new Point(width, height);
            }
        }
        return null;
    }

    /**
     * To be used with a video url: returns the file of the video's thumbnail if it has been
     * downloaded
     *
     * @param url the video url
     * @return the {@link File} downloaded, null if it doesn't exist or isn't readable
     */
    public File getDownloadedThumbnailFile(String url) {
        DownloadedAsset asset = getCachedAsset(url);
        if (asset instanceof DownloadedVideo) {
            DownloadedVideo video = (DownloadedVideo) asset;
            if (!TextUtils.isEmpty(video.getThumbPath())) {
                File file = new File(video.getThumbPath());
                if (file.exists() && file.canRead()) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Returns if the given immersive url is able to be opened
     *
     * @param clickUrl the url used to open an immersive ad
     * @return true if it is able to be opened, false otherwise
     */
    public boolean canOpenImmersiveAd(String clickUrl, Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        // The ad must resolve from the url and have been fully downloaded at its last check. The
        // helper class must pass isHelperValid. Tablets are always refused.
        EasyImmersiveAd ad = getAdFromUrl(clickUrl);
        return ad != null
                && mDownloadStatus.get(ad.getId())
                && isHelperValid(helperClass)
                && !mContext.getResources().getBoolean(R.bool.easy_is_tablet);
    }

    /**
     * Anonymous classes are rejected. Local classes cannot be static in Java, so they are rejected
     * too. Member and top-level classes must be public.
     */
    private boolean isHelperValid(Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        if (helperClass != null) {
            int mods = helperClass.getModifiers();
            return !helperClass.isAnonymousClass()
                    && (Modifier.isStatic(mods) || !helperClass.isLocalClass())
                    && Modifier.isPublic(mods);
        }
        return false;
    }

    private EasyImmersiveAd getAdFromUrl(String clickUrl) {
        if (clickUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(clickUrl);

        //Must always contain a valid scheme and an id
        if (TextUtils.equals(IMMERSIVE_SCHEME, uri.getScheme())
                && !TextUtils.isEmpty(uri.getAuthority())
                && TextUtils.isDigitsOnly(uri.getAuthority())) {
            try {
                int adId = Integer.parseInt(uri.getAuthority());
                return mAds.get(adId);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Creates the intent used to start the immersive ad activity
     *
     * @param context  the context which will be used to create the intent
     * @param clickUrl the url used to open an immersive ad
     * @return the intent used to start the immersive ad activity
     */
    public Intent getImmersiveIntent(Context context, String clickUrl, Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        // If the url does not resolve, the ad passed on here is null.
        return EasyImmersiveActivity.getIntent(context, getAdFromUrl(clickUrl), helperClass);
    }

    @NonNull
    public List<String> getSmartTargets() {
        synchronized (STATUS_LOCK) {
            List<String> targets = new ArrayList<>();
            for (int pos = 0; pos < mDownloadStatus.size(); pos++) {
                if (mDownloadStatus.valueAt(pos)) {
                    // Only fully downloaded ads are listed, e.g. "immersive_42".
                    targets.add("immersive_" + mDownloadStatus.keyAt(pos));
                }
            }
            return targets;
        }
    }

    @Nullable
    public Pair<String, String> getWebediadsTarget() {
        synchronized (STATUS_LOCK) {
            // Values are joined with '|', e.g. ads 12 and 34 give "12|34".
            if (mDownloadStatus == null || mDownloadStatus.size() == 0) return null;
            String key = "immersive";
            StringBuilder value = new StringBuilder();
            boolean first = true;
            for (int pos = 0; pos < mDownloadStatus.size(); pos++) {
                if (mDownloadStatus.valueAt(pos)) {
                    if (first) {
                        first = false;
                    } else {
                        value.append('|');
                    }
                    value.append(mDownloadStatus.keyAt(pos));
                }
            }
            // When statuses exist but none is true, the value is empty and null is returned.
            return TextUtils.isEmpty(value) ? null : new Pair<>(key, value.toString());
        }
    }

    public GAFeature ga() {
        return TagManager.ga(mTrackerId);
    }

    public SparseArray<String> getCustomDimens(int adId) {
        // Dimension 1 is always the platform. Dimensions 2 and 3 are set only when the ad is
        // currently in mAds.
        SparseArray<String> dims = new SparseArray<>(3);

        dims.put(1, "Android");
        EasyImmersiveAd ad = mAds.get(adId);
        if (ad != null) {
            dims.put(2, Integer.toString(adId));
            dims.put(3, ad.getName());
        }

        return dims;
    }

    public SparseArray<String> getChildCustomDims(int adId, int panelPosition) {
        SparseArray<String> dims = getCustomDimens(adId);

        EasyImmersiveAd ad = mAds.get(adId);
        // Out-of-range positions are ignored. Dimension 4 is added only when the panel has a
        // bottom asset.
        if (ad != null && ad.getPanels() != null && panelPosition >= 0 && panelPosition < ad.getPanels().size()) {
            Panel panel = ad.getPanels().get(panelPosition);
            if (panel.getBottomAsset() != null) {
                dims.put(4, panel.getBottomAsset().getType());
            }
        }

        return dims;
    }
}

/*
 * Each request intent runs on the IntentService's single worker thread, so downloads and deletions
 * never overlap and blocking calls are allowed. A download looks up the asset's row by ad id and
 * url, inserts it if new, fetches the url with OkHttp into a file named by the url's md5 under the
 * ad's directory, then stores the path with either the image size or a video thumbnail, plus the
 * status and try count. A failed try reschedules the same intent through AlarmManager. A delete
 * removes the ad's files, rows and directory.
 */
package com.gardenor.core.ads.immersive.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveConstants;
import com.gardenor.util.io.IOUtil;
import com.gardenor.util.math.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the assets of the immersive ads into the app's files, and deletes them, one request at
 * a time. The download table of EasyImmersiveContentProvider lists the files. After each request
 * the manager is told through ACTION_DOWNLOADED or ACTION_DELETED, with the ad id.
 */
public class EasyImmersiveDownloadService extends IntentService {
    private static final String TAG = "EasyImmersiveDownload";

    private static final String ACTION_DOWNLOADED = "com.gardenor.core.ACTION_DOWNLOADED";
    private static final String ACTION_DELETED = "com.gardenor.core.ACTION_DELETED";

    private static final String DIRECTORY = "easy_immersive";
    private static final String THUMB_SUFFIX = "_thumb.jpg";
    private static final int THUMB_QUALITY = 90;

    private static final String SELECTION_ASSET = EasyImmersiveConstants.AD_ID + " = ? AND " + EasyImmersiveConstants.URL + " = ?";
    private static final String SELECTION_AD = EasyImmersiveConstants.AD_ID + " = ?";

    /**
     * Built once in onCreate and reused by every request this service instance handles.
     */
    private OkHttpClient mHttpClient;

    public EasyImmersiveDownloadService() {
        super("EasyImmersiveDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The read timeout applies between reads, not to the whole file; a timeout surfaces as an
        // IOException and so counts as a failed try.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The id is -1 when the extra is missing, and the request still runs with it.
            int adId = intent.getIntExtra(EasyImmersiveConstants.AD_ID, -1);
            // Any type other than DELETE, including a missing one, is a download, and a missing
            // asset type counts as IMAGE.
            if (intent.getIntExtra(EasyImmersiveConstants.TYPE, EasyImmersiveConstants.DOWNLOAD) == EasyImmersiveConstants.DELETE) {
                delete(adId);
            } else {
                download(intent, adId, intent.getStringExtra(EasyImmersiveConstants.URL),
                        intent.getIntExtra(EasyImmersiveConstants.ASSET_TYPE, EasyImmersiveConstants.IMAGE));
            }
        }
    }

    private File getAdDirectory(int adId) {
        // For example, ad 42 keeps its files in easy_immersive/42 under the app's files directory.
        return new File(new File(getFilesDir(), DIRECTORY), Integer.toString(adId));
    }

    /**
     * A file already downloaded is not downloaded again. A failed download is tried again after
     * TRY_DELAY_MINUTES, up to MAX_TRIES tries in all; then its row is marked failed.
     */
    private void download(Intent intent, int adId, String url, @EasyImmersiveConstants.AssetType int assetType) {
        Uri downloadUri = EasyImmersiveContentProvider.getDownloadUri(this);
        String[] selectionArgs = new String[]{Integer.toString(adId), url};

        // Without a row, the asset counts as pending with no tries.
        boolean exists = false;
        int status = EasyImmersiveConstants.STATUS_PENDING;
        int tries = 0;
        Cursor c = null;
        try {
            c = getContentResolver().query(downloadUri,
                    new String[]{EasyImmersiveConstants.STATUS, EasyImmersiveConstants.TRIES},
                    SELECTION_ASSET, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                exists = true;
                status = c.getInt(c.getColumnIndex(EasyImmersiveConstants.STATUS));
                tries = c.getInt(c.getColumnIndex(EasyImmersiveConstants.TRIES));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // An asset already downloaded is not fetched again, but the broadcast below still goes
        // out.
        if (status != EasyImmersiveConstants.STATUS_SUCCESSFUL) {
            // The row is inserted first so the update below, which matches on ad id and url, has a
            // row to change.
            if (!exists) {
                ContentValues values = new ContentValues();
                values.put(EasyImmersiveConstants.AD_ID, adId);
                values.put(EasyImmersiveConstants.URL, url);
                values.put(EasyImmersiveConstants.ASSET_TYPE, assetType);
                values.put(EasyImmersiveConstants.STATUS, EasyImmersiveConstants.STATUS_PENDING);
                values.put(EasyImmersiveConstants.TRIES, 0);
                getContentResolver().insert(downloadUri, values);
            }

            // tries counts this attempt: a row read with 2 tries makes this the third, and the row
            // is marked failed only once tries reaches MAX_TRIES.
            tries++;
            ContentValues values = new ContentValues();
            values.put(EasyImmersiveConstants.TRIES, tries);
            // The md5 of the url gives the same file name on every try for that url in that ad, so
            // a new try overwrites what an earlier one left.
            File file = new File(getAdDirectory(adId), CryptoUtil.md5(url));
            try {
                downloadFile(url, file);
                values.put(EasyImmersiveConstants.PATH, file.getAbsolutePath());
                if (assetType == EasyImmersiveConstants.IMAGE) {
                    // Only the size is read, the image itself is not decoded.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth
                    // and outHeight; a file that is not an image leaves both at -1.
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    values.put(EasyImmersiveConstants.WIDTH, options.outWidth);
                    values.put(EasyImmersiveConstants.HEIGHT, options.outHeight);
                } else {
                    // Any asset type other than IMAGE is handled as a video; without a thumbnail,
                    // THUMB_PATH stays unset and the download still counts as successful.
                    File thumbFile = createThumbnail(file);
                    if (thumbFile != null) {
                        values.put(EasyImmersiveConstants.THUMB_PATH, thumbFile.getAbsolutePath());
                    }
                }
                values.put(EasyImmersiveConstants.STATUS, EasyImmersiveConstants.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                Log.w(TAG, "Unable to download " + url, e);
                // Removes the partial file before any retry.
                file.delete();
                if (tries < EasyImmersiveConstants.MAX_TRIES) {
                    scheduleRetry(intent, adId, url);
                    values.put(EasyImmersiveConstants.STATUS, EasyImmersiveConstants.STATUS_PENDING);
                } else {
                    values.put(EasyImmersiveConstants.STATUS, EasyImmersiveConstants.STATUS_FAILED);
                }
            }
            // A single update writes the try count, the status and, on success, the path with
            // either the size or the thumbnail.
            getContentResolver().update(downloadUri, values, SELECTION_ASSET, selectionArgs);
        }

        // Sent whatever the outcome, including a pending retry, so a receiver learns the result
        // only from the table.
        broadcast(ACTION_DOWNLOADED, adId);
    }

    private void downloadFile(String url, File file) throws IOException {
        File directory = file.getParentFile();
        // The parent is the ad's directory, created on that ad's first download.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Unable to create " + directory);
        }
        // execute blocks until the response headers arrive, which is allowed because
        // onHandleIntent runs off the main thread.
        Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
        InputStream in = null;
        OutputStream out = null;
        try {
            // A non-2xx answer becomes an IOException so it follows the same retry path as a
            // network failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            // The body is copied in 8 KB chunks, so a large video is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closing the response last also releases its connection.
            IOUtil.closeQuietly(out);
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(response);
        }
    }

    /**
     * The first frame of the video, saved as a JPEG next to it; null when it cannot be read.
     */
    private File createThumbnail(File videoFile) throws IOException {
        // MINI_KIND gives a reduced frame; the result is null when the file cannot be read as a
        // video.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        File thumbFile = null;
        if (thumbnail != null) {
            // For example, a video at easy_immersive/42/abc gets its thumbnail at
            // easy_immersive/42/abc_thumb.jpg, which delete later finds through THUMB_PATH.
            thumbFile = new File(videoFile.getAbsolutePath() + THUMB_SUFFIX);
            OutputStream out = new FileOutputStream(thumbFile);
            try {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, THUMB_QUALITY, out);
            } finally {
                IOUtil.closeQuietly(out);
                // The bitmap is recycled even when writing fails, since nothing uses it after
                // this.
                thumbnail.recycle();
            }
        }
        return thumbFile;
    }

    /**
     * The same request is sent again to this service later. Its request code is tied to the asset,
     * so a later retry of the same asset replaces a pending one.
     */
    private void scheduleRetry(Intent intent, int adId, String url) {
        // new Intent(intent) copies the action, component and extras, so the retry carries the
        // same ad id, url and asset type; the request code derived from ad id and url makes a
        // later retry of that asset update the pending one rather than add another.
        PendingIntent pendingIntent = PendingIntent.getService(this, (adId + url).hashCode(), new Intent(intent),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot, so clock changes do not move the retry, and it does
        // not wake the device: the retry fires at the first wake after the delay.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(EasyImmersiveConstants.TRY_DELAY_MINUTES),
                pendingIntent);
    }

    /**
     * Deletes the files of the ad and its rows in the download table.
     */
    private void delete(int adId) {
        Uri downloadUri = EasyImmersiveContentProvider.getDownloadUri(this);
        String[] selectionArgs = new String[]{Integer.toString(adId)};
        Cursor c = null;
        try {
            c = getContentResolver().query(downloadUri,
                    new String[]{EasyImmersiveConstants.PATH, EasyImmersiveConstants.THUMB_PATH},
                    SELECTION_AD, selectionArgs, null);
            // A row can hold a file path, a thumbnail path, both or neither; deleteAssetFile skips
            // the null ones.
            if (c != null) {
                int pathIndex = c.getColumnIndex(EasyImmersiveConstants.PATH);
                int thumbPathIndex = c.getColumnIndex(EasyImmersiveConstants.THUMB_PATH);
                while (c.moveToNext()) {
                    deleteAssetFile(c.getString(pathIndex));
                    deleteAssetFile(c.getString(thumbPathIndex));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Rows are removed only after their files, since the file paths come from those rows.
        getContentResolver().delete(downloadUri, SELECTION_AD, selectionArgs);
        // Empty once its files are gone.
        getAdDirectory(adId).delete();

        // Sent even when no row matched the ad id.
        broadcast(ACTION_DELETED, adId);
    }

    private void deleteAssetFile(String path) {
        // A failed delete is only logged, and the loop goes on with the other files.
        if (path != null && !new File(path).delete()) {
            Log.w(TAG, "Unable to delete " + path);
        }
    }

    private void broadcast(String action, int adId) {
        // The intent names no package or component, so any receiver registered for the action gets
        // the ad id.
        Intent intent = new Intent(action);
        intent.putExtra(EasyImmersiveConstants.AD_ID, adId);
        sendBroadcast(intent);
    }
}

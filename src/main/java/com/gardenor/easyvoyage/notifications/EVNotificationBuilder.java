/*
 * Builds a system notification from a push payload and hands the finished Notification to a
 * caller-supplied observer. prepareNotification starts an AsyncTask. Its background step loads the
 * large icon with a blocking Glide call, fills in title and text, and wraps a SplashActivity
 * intent carrying the raw payload and deep link in a PendingIntent. onPostExecute then runs on the
 * main thread, builds the Notification and calls OnNotificationReadyObserver. The Context is held
 * only through a WeakReference, which every step reads again.
 */
package com.gardenor.easyvoyage.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.SplashActivity;
import com.gardenor.easyvoyage.notifications.model.EVNotificationExtra;
import com.gardenor.easyvoyage.util.BundleManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

public class EVNotificationBuilder {

    public static final String LOCALYTICS_TRACKING_INTENT = "LOCALYTICS_TRACKING_INTENT";
    /**
     * Supplies the title, message, image URL and deep link read while building.
     */
    EVNotificationExtra mEVNotification;
    /**
     * Held weakly so the pending background task does not keep the Context reachable by itself.
     */
    WeakReference<Context> mContextWeakReference;
    /**
     * Called once from onPostExecute with the built notification.
     */
    private OnNotificationReadyObserver mOnNotificationReadyObserver;

    public EVNotificationBuilder(EVNotificationExtra EVNotification, Context context,
                                 OnNotificationReadyObserver observer) {
        mEVNotification = EVNotification;
        mContextWeakReference = new WeakReference<>(context);
        mOnNotificationReadyObserver = observer;
    }

    /**
     * Returns at once; the result arrives later through the observer on the main thread.
     */
    public void prepareNotification(Bundle data) {
        buildNotification(data);
    }

    private void buildNotification(final Bundle data) {
        // The Glide load inside getNotificationImage blocks until the bitmap is ready, so all
        // building happens in doInBackground rather than on the calling thread.
        new AsyncTask<Void, Void, NotificationCompat.Builder>() {
            @Override
            protected NotificationCompat.Builder doInBackground(Void... params) {

                final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContextWeakReference.get())
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(mEVNotification.getEv_title())
                        .setContentText(mEVNotification.getEv_message())
                        .setLargeIcon(getNotificationImage())
                        .setAutoCancel(true);

                // SplashActivity is the entry point; the original payload travels along as a
                // nested Intent under LOCALYTICS_TRACKING_INTENT.
                Intent intent = new Intent(mContextWeakReference.get(), SplashActivity.class);
                Intent intentExtra = new Intent();
                intentExtra.putExtras(data);
                // The push payload is forwarded wrapped in an Intent for Localytics tracking
                intent.putExtra(LOCALYTICS_TRACKING_INTENT, intentExtra);
                // CLEAR_TOP with SINGLE_TOP reuses an existing SplashActivity instead of stacking
                // another, and NEW_TASK allows starting it from outside an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Adds the notification's deep link to the same intent, so SplashActivity can
                // route to the linked screen.
                new BundleManager().attachDeeplink(mEVNotification.getEv_link()).into(intent);

                // A distinct request code per notification keeps earlier PendingIntents alive,
                // so each notification carries its own extras.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(mContextWeakReference.get(),
                        (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

                mBuilder.setContentIntent(resultPendingIntent);

                return mBuilder;
            }

            @Override
            protected void onPostExecute(NotificationCompat.Builder builder) {
                super.onPostExecute(builder);
                // Runs on the main thread, so the observer may post the notification or touch UI
                // directly.
                mOnNotificationReadyObserver.onNotificationReady(builder.build());
            }
        }.execute();
    }

    /**
     * Loads the payload image at 100 by 100 pixels, waiting for Glide's result. If the wait is
     * interrupted or the load fails, the app launcher icon is used instead, so a large icon is
     * always supplied.
     */
    private Bitmap getNotificationImage() {
        Bitmap notificationBitmap;
        try {
            notificationBitmap = Glide.with(mContextWeakReference.get())
                    .load(mEVNotification.getEv_image())
                    .asBitmap()
                    .into(100, 100).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            notificationBitmap = BitmapFactory.decodeResource(mContextWeakReference.get().getResources(),
                    R.mipmap.ic_launcher);
        }
        return notificationBitmap;
    }

    /**
     * Performs the same blocking load wrapped in an Observable. It emits the bitmap through
     * onNext, or passes the failure to onError instead of falling back to the launcher icon.
     */
    private Observable<Bitmap> getNotificationImageObservable() {
        return Observable.unsafeCreate(new ObservableSource<Bitmap>() {
            @Override
            public void subscribe(Observer<? super Bitmap> observer) {
                try {
                    Bitmap notificationBitmap = Glide.with(mContextWeakReference.get())
                            .load(mEVNotification.getEv_image())
                            .asBitmap()
                            .into(100, 100).get();
                    observer.onNext(notificationBitmap);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        });
    }

    /**
     * Receives the finished notification; the implementer decides how and under which id to show
     * it.
     */
    public interface OnNotificationReadyObserver {
        void onNotificationReady(Notification notification);
    }
}

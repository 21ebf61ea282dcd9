package com.gardenor.easyvoyage.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.localytics.android.GcmListenerService;
import com.gardenor.easyvoyage.notifications.model.EVNotificationExtra;

public class EVGcmListenerService extends GcmListenerService {

    private static final String TAG = "EVGcmListenerService";
    /**
     * Called when a push notification's payload has been received.
     *
     * @param from The sender ID for the app instance which sent the push message.
     * @param data Payload of the push notification.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        // The payload is parsed first so the builder works from typed fields. The raw bundle is
        // still passed on below so it can be forwarded for tracking.
        EVNotificationExtra evNotification = EVNotificationExtra.extractFromBundle(data);
        EVNotificationBuilder evNotificationBuilder = new EVNotificationBuilder(evNotification,
                getApplicationContext(), new EVNotificationBuilder.OnNotificationReadyObserver() {
            @Override
            public void onNotificationReady(Notification notification) {
                // Runs from the builder's post-execute step, so the notification is posted on the
                // main thread only after the image load has finished. A fresh id per push makes
                // notifications stack rather than replace each other.
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                //The current time in milliseconds is used as a notificationId
                mNotificationManager.notify((int) System.currentTimeMillis(), notification);
            }
        });
        evNotificationBuilder.prepareNotification(data);
    }
}

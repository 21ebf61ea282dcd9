/*
 * Deletes expired alerts on a worker thread, first from local storage and then on the server.
 * start() takes a snapshot of the expired alerts at call time and puts it in the intent.
 * onHandleIntent reads that snapshot back, removes the alerts through AlertsManager, and then
 * deletes each one on the server by its token.
 */
package com.gardenor.easyvoyage.alerts;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.evcore.api.era.EraObservable;

import java.util.ArrayList;
import java.util.List;

public class DeleteExpiredAlertsIntentService extends IntentService {

    private static final String TAG = "DeleteExpiredAlertsIntentService";
    private static final String EXTRA_EXPIRED_ALERTS = "extra_expired_alerts";

    /**
     * The expired alerts are read here, when the app starts, before AlertPref's pruning drops
     * them from storage; the service then still has their tokens for the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteExpiredAlertsIntentService.class);
        // The list is copied into an ArrayList because putParcelableArrayListExtra needs that
        // type, so Alert must be Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_EXPIRED_ALERTS, new ArrayList<>(AlertsManager.getExpiredAlerts(context)));
        context.startService(intent);
    }

    public DeleteExpiredAlertsIntentService(String name) {
        super(name);
    }

    public DeleteExpiredAlertsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Alert> expiredAlerts = intent.getParcelableArrayListExtra(EXTRA_EXPIRED_ALERTS);
        // An empty snapshot skips local removal, and the server loop below then has nothing to do.
        if (expiredAlerts.size() != 0) {
            AlertsManager.removeAlerts(this, expiredAlerts);
        }
        for (Alert expiredAlert : expiredAlerts) {
            // The synchronous call is fine here because IntentService runs onHandleIntent off the
            // main thread and handles one intent at a time.
            EraObservable.deleteAlertSynchronously(expiredAlert.getToken());
        }
    }
}

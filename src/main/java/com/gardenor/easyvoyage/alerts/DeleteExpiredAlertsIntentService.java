package com.gardenor.easyvoyage.alerts;

import android.app.IntentService;
import android.content.Intent;

import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.evcore.api.era.EraObservable;

import java.util.List;

/**
 * IntentService handles each intent on a worker thread, so the synchronous deletes below do not
 * block the main thread.
 */
public class DeleteExpiredAlertsIntentService extends IntentService {

    private static final String TAG = "DeleteExpiredAlertsIntentService";

    public DeleteExpiredAlertsIntentService(String name) {
        super(name);
    }

    /**
     * A no-argument constructor is needed for the system to create the service.
     */
    public DeleteExpiredAlertsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Alert> expiredAlerts = AlertsManager.getExpiredAlerts(this);
        if (expiredAlerts.size() != 0) {
            AlertsManager.removeAlerts(this, expiredAlerts);
        }
        // The server-side delete runs per alert token after the local removal. An empty list does
        // nothing.
        for (Alert expiredAlert : expiredAlerts) {
            EraObservable.deleteAlertSynchronously(expiredAlert.getToken());
        }
    }
}

package com.gardenor.easyvoyage.notifications;

import com.localytics.android.InstanceIDListenerService;

public class EVInstanceIdListenerService extends InstanceIDListenerService {

    private static final String TAG = "EVInstanceId";

    /**
     * Called if InstanceID token is updated. Handling is left to the Localytics service.
     */
    @Override
    public void onTokenRefresh() {
        // The super call must stay, since it is the only token handling in this service.
        super.onTokenRefresh();
    }
}

/*
 * Wraps the EVNotificationExtra that a Message carries under its "android" key, so EVNotification
 * can reach the display content.
 */
package com.gardenor.easyvoyage.notifications.model;

public class EVNotificationParameters {



    // Gson maps this field by its name
    private EVNotificationExtra mEVNotificationExtra;

    public EVNotificationExtra getEVNotificationExtra() {
        return mEVNotificationExtra;
    }

    public void setEVNotificationExtra(EVNotificationExtra EVNotificationExtra) {
        mEVNotificationExtra = EVNotificationExtra;
    }

}

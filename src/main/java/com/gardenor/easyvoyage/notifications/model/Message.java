/*
 * One entry of a notification's message list, holding alert text, a target and the
 * Android-specific parameters. EVNotification reads the extra from the first of these entries.
 */
package com.gardenor.easyvoyage.notifications.model;

import com.google.gson.annotations.SerializedName;

public class Message {

    private String alert;

    /**
     * In the JSON this object is keyed "android", not by the field name. It is the only path from
     * a message to its EVNotificationExtra.
     */
    @SerializedName("android")
    private EVNotificationParameters mEVNotificationParameters;

    private Target target;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public EVNotificationParameters getEVNotificationParameters() {
        return mEVNotificationParameters;
    }

    public void setEVNotificationParameters(EVNotificationParameters EVNotificationParameters) {
        mEVNotificationParameters = EVNotificationParameters;
    }
}

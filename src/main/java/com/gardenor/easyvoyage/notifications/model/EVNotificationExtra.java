/*
 * Display content of a notification: link, title, message and image, as strings. It comes either
 * from the Gson-parsed payload through EVNotificationParameters or straight from an Android Bundle
 * through extractFromBundle.
 */
package com.gardenor.easyvoyage.notifications.model;

import android.os.Bundle;

public class EVNotificationExtra {
    private String ev_link;
    private String ev_title;
    private String ev_message;
    private String ev_image;

    public String getEv_link() {
        return ev_link;
    }

    public void setEv_link(String ev_link) {
        this.ev_link = ev_link;
    }

    public String getEv_title() {
        return ev_title;
    }

    public void setEv_title(String ev_title) {
        this.ev_title = ev_title;
    }


    public String getEv_message() {
        return ev_message;
    }

    public void setEv_message(String ev_message) {
        this.ev_message = ev_message;
    }

    public String getEv_image() {
        return ev_image;
    }

    public void setEv_image(String ev_image) {
        this.ev_image = ev_image;
    }

    /**
     * Copies the four string extras whose keys match the field names. Bundle.getString returns
     * null for an absent key, so any missing extra leaves its field null instead of failing. The
     * Bundle itself must not be null.
     */
    public static EVNotificationExtra extractFromBundle(Bundle data) {

        EVNotificationExtra evNotificationExtra = new EVNotificationExtra();
        evNotificationExtra.setEv_image(data.getString("ev_image"));
        evNotificationExtra.setEv_link(data.getString("ev_link"));
        evNotificationExtra.setEv_message(data.getString("ev_message"));
        evNotificationExtra.setEv_title(data.getString("ev_title"));

        return evNotificationExtra;

    }
}

/*
 * Callbacks for ad URLs: whether one is handled, opening it, and reporting that it was opened.
 */
package com.gardenor.core.ads.smart.interfaces;

public interface EasySASAdOpenListener {
    boolean handlesUrl(String url);

    void openUrl(String url);

    void onOpened(String url);
}

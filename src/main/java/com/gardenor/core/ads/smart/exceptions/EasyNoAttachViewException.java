package com.gardenor.core.ads.smart.exceptions;

/**
 * The interstitial has no view attached to a window to show its popup on.
 */
public class EasyNoAttachViewException extends Exception {

    public EasyNoAttachViewException() {
        super();
    }
}

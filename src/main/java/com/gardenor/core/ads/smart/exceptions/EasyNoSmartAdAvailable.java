package com.gardenor.core.ads.smart.exceptions;

/**
 * The Smart query answered without an ad.
 */
public class EasyNoSmartAdAvailable extends Exception {

    public EasyNoSmartAdAvailable() {
        super();
    }
}

package com.gardenor.core.ads.exceptions;

/**
 * An ad was asked for without the args it needs.
 */
public class EasyNoArgsException extends Exception {

    public EasyNoArgsException() {
        super();
    }

    public EasyNoArgsException(String message) {
        super(message);
    }
}

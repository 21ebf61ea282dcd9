package com.gardenor.core.ads.smart.exceptions;

/**
 * The Smart args lack the page or format id a query needs.
 */
public class EasyInsufficientDataException extends Exception {

    public EasyInsufficientDataException() {
        super();
    }
}

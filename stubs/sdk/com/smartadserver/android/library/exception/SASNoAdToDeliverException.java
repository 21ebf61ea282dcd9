// Stand-in for Smart AdServer SDK's com.smartadserver.android.library.exception.SASNoAdToDeliverException: no campaign to serve (a no-fill).
package com.smartadserver.android.library.exception;

public class SASNoAdToDeliverException extends Exception {

    public SASNoAdToDeliverException(String message) {
        super(message);
    }
}

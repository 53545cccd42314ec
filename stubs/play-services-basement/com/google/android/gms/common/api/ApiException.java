// Stand-in for Google Play services' ApiException: the failure a Task's getResult(ApiException.class) throws.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /**
     * Takes a message; the Play services class takes a Status.
     */
    public ApiException(String message) {
        super(message);
    }
}

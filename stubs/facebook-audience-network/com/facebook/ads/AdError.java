// Stand-in for Audience Network's AdError: the error passed to AdListener.onError.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Only a message is kept; Audience Network's AdError also carries an error code.
     */
    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): why an ad
 * failed to load.
 */
public class AdError {
    private final String errorMessage;

    /**
     * Holds only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

// Stand-in for Meta Audience Network's com.facebook.ads.AdError: the ad SDK is not part of this JVM
// build and no ad ever fills here; the error reported to ad listeners.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

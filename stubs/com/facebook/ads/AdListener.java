// Stand-in for Meta Audience Network's com.facebook.ads.AdListener: the ad SDK is not part of this
// JVM build and no ad ever fills here; the callbacks common to all ads.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

// Stand-in for Meta Audience Network's com.facebook.ads.NativeAdListener: the ad SDK is not part of
// this JVM build and no ad ever fills here; the callbacks of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}

// Stand-in for Meta Audience Network's com.facebook.ads.InterstitialAd: the ad SDK is not part of
// this JVM build and no ad ever fills here; the app only declares fields of this type.
package com.facebook.ads;

public class InterstitialAd {
}

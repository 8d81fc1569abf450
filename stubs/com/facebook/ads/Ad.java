// Stand-in for Meta Audience Network's com.facebook.ads.Ad: the ad SDK is not part of this JVM
// build and no ad ever fills here; the type ad callbacks receive.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for Meta Audience Network's com.facebook.ads.AudienceNetworkAds: the ad SDK is not part
// of this JVM build and no ad ever fills here; initializing does nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}

// Stand-in for Meta Audience Network's com.facebook.ads.NativeAd: the ad SDK is not part of this
// JVM build and no ad ever fills here; a native ad that never loads, so there is nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * An ad that never loaded has nothing to bind, so this does nothing.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
            List<View> clickableViews) {
    }
}

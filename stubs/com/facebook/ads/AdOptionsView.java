// Stand-in for Meta Audience Network's com.facebook.ads.AdOptionsView: the ad SDK is not part of
// this JVM build and no ad ever fills here; an empty View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}

// Stand-in for Meta Audience Network's com.facebook.ads.NativeAdLayout: the ad SDK is not part of
// this JVM build and no ad ever fills here; a plain FrameLayout that XML layouts can hold.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for ironSource's com.ironsource.mediationsdk.IronSourceBannerLayout: the ad mediation
// SDK is not part of this JVM build and no ad ever fills here; an empty FrameLayout.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {

    public IronSourceBannerLayout(Context context) {
        super(context);
    }
}

// Stand-in for Meta Audience Network's com.facebook.ads.MediaView: the ad SDK is not part of this
// JVM build and no ad ever fills here; an empty View that XML layouts can hold.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

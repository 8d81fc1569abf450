package com.telvotro.railwayscience.CommonClass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Keeps a screen's ads to the life of the screen: its interstitial listener is set only while the
 * screen is in front, so an ad that gets ready later does not show over another screen, and its
 * banner is destroyed with the screen.
 */
public final class ScreenAds implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final IronSourceBannerLayout banner;
    private final InterstitialListener listener;

    private ScreenAds(Activity activity, IronSourceBannerLayout banner, InterstitialListener listener) {
        this.activity = activity;
        this.banner = banner;
        this.listener = listener;
    }

    /**
     * Sets the listener now, as the screen's onCreate does, and follows the screen from there;
     * banner may be null for a screen without one.
     */
    public static void hold(Activity activity, IronSourceBannerLayout banner, InterstitialListener listener) {
        IronSource.setInterstitialListener(listener);
        activity.getApplication().registerActivityLifecycleCallbacks(new ScreenAds(activity, banner, listener));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity)
            IronSource.setInterstitialListener(listener);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity)
            IronSource.setInterstitialListener(null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            if (banner != null)
                IronSource.destroyBanner(banner);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

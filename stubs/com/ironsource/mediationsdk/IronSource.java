// Stand-in for ironSource's com.ironsource.mediationsdk.IronSource: the ad mediation SDK is not
// part of this JVM build and no ad ever fills here; banners stay empty and no interstitial is ever
// ready.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {

    /**
     * This stand-in's own code for showing an interstitial when none is ready.
     */
    private static final int NO_ADS_TO_SHOW = 509;

    private static volatile InterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * No banner ever fills, so the layout stays empty.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
    }

    /**
     * Takes the banner out of its parent, if it has one. Calling it again does nothing.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            return;
        }
        ViewParent parent = banner.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(banner);
        }
    }

    /**
     * No interstitial ever fills, so nothing becomes ready.
     */
    public static void loadInterstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Nothing is ever ready, so the listener, if one is set, is told the show failed.
     */
    public static void showInterstitial(String placementName) {
        InterstitialListener listener = interstitialListener;
        if (listener != null) {
            listener.onInterstitialAdShowFailed(
                    new IronSourceError(NO_ADS_TO_SHOW, "No interstitial ad is ready to show"));
        }
    }
}

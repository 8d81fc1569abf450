// Stand-in for ironSource's com.ironsource.mediationsdk.ISBannerSize: the ad mediation SDK is not
// part of this JVM build and no ad ever fills here; the banner size the app asks for.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}

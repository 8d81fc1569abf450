/*
 * Shows the solutions of one quiz as swipeable pages: the questions stored for the "qz_id" extra
 * are read through DBQuery and handed to SolutionAdapter, which backs a ViewPager. It sets up the
 * same IronSource banner and interstitial as the result screen, under the "SolutionsBanner"
 * placement, and destroys the banner when leaving.
 */
package com.telvotro.railwayscience.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telvotro.railwayscience.Adapter.SolutionAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.subQuizList;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.List;

public class SolutionActivity extends AppCompatActivity {
    private final String TAG = SolutionActivity.class.getSimpleName();
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private NativeAd nativeAd;
    IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        AudienceNetworkAds.initialize(this);
        // The ad SDKs are initialised before the banner is created, added at index 0 of its
        // container and loaded.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout bannerLayout = findViewById(R.id.banner_container);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout.addView(banner, 0, layoutParams);
        IronSource.loadBanner(banner, "SolutionsBanner");
        IronSource.loadInterstitial();

        // The listener shows the interstitial under "DefaultInterstitial" once it loads; every
        // other ad event is ignored.
        ScreenAds.hold(this, banner, new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                IronSource.showInterstitial("DefaultInterstitial");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });


        String qz_id = getIntent().getStringExtra("qz_id");

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.solution));
        // The back icon routes through onBackPressed, so it leaves the same way as the system
        // back.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IronSource.destroyBanner(banner);
                onBackPressed();
            }
        });

        // The question list is read once, on creation, and the pages follow the list's order.
        List<subQuizList> questionList = DBQuery.with(this).realmListQuestion(subQuizList.class, qz_id);
        final SolutionAdapter adapter = new SolutionAdapter(getSupportFragmentManager(), this, questionList);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Destroys the banner before the default back handling closes the screen.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}

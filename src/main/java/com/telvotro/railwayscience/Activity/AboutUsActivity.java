/*
 * Shows the about-us text fetched from the server in a WebView, with an IronSource banner and
 * interstitial on the same screen. onCreate binds the views and starts getAboutUs only when
 * isOnline reports a connection, then initialises the ad SDKs, inserts the banner into
 * banner_container and requests both ad kinds. getAboutUs runs an asynchronous Retrofit call, and
 * its callback hides the progress overlay and then either renders the returned HTML or shows the
 * server's message. The banner field is created in onCreate and destroyed by the exit paths before
 * the activity finishes.
 */
package com.telvotro.railwayscience.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseAboutUs;
import com.telvotro.railwayscience.WS.RestApi;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private final String TAG = AboutUsActivity.class.getSimpleName();
    private RelativeLayout progressbar;
    private AdView adView;
    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;

    /**
     * Receives the server's HTML description in getAboutUs; nothing else writes to it.
     */
    private WebView webView;

    /**
     * Created in onCreate and passed to IronSource.destroyBanner when the user leaves, so it must
     * be set before onClick or onBackPressed can run.
     */
    IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        progressbar = findViewById(R.id.progressbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.about_us));

        ImageView ivBack = findViewById(R.id.ivBack);

        webView = findViewById(R.id.webView);

        ivBack.setOnClickListener(this);

        // Without a connection only an alert is shown, the WebView stays empty, and nothing in
        // this class retries later.
        if (cc.isOnline()) {
            getAboutUs();
        } else {
            cc.showAlert(getString(R.string.msg_no_internet));
        }

        AudienceNetworkAds.initialize(this);
        // The SDK is initialised before the banner and interstitial calls below, which depend on
        // it.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");

        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout frameLayout = findViewById(R.id.banner_container);

        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 places the banner first among the container's children, and it fills the
        // container's width.
        frameLayout.addView(banner, 0, layoutParams);

        // The banner is requested under the placement name "about_banner"; its layout is already
        // attached, so it can show as soon as it loads.
        IronSource.loadBanner(banner, "about_banner");

        IronSource.loadInterstitial();

        // Of the listener's callbacks only onInterstitialAdReady acts: once the interstitial
        // requested just above is ready, it is shown under "DefaultInterstitial". Load and show
        // failures fall into empty methods, so the screen simply carries on without the ad.
        ScreenAds.hold(this, banner, new InterstitialListener() {
                                               @Override
                                               public void onInterstitialAdReady() {
                                                   IronSource.showInterstitial("DefaultInterstitial");
                                               }

                                               @Override
                                               public void onInterstitialAdLoadFailed(IronSourceError error) {
                                               }

                                               @Override
                                               public void onInterstitialAdOpened() {
                                               }

                                               @Override
                                               public void onInterstitialAdClosed() {
                                               }

                                               @Override
                                               public void onInterstitialAdShowFailed(IronSourceError error) {
                                               }

                                               @Override
                                               public void onInterstitialAdClicked() {
                                               }

                                               @Override
                                               public void onInterstitialAdShowSucceeded() {
                                               }
                                           }
        );
    }

    public void getAboutUs() {
        // The overlay is shown before the request, and every callback branch below hides it again.
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getAboutUs().enqueue(new Callback<ResponseAboutUs>() {
            @Override
            public void onResponse(Call<ResponseAboutUs> call, Response<ResponseAboutUs> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // An HTTP success is not enough: the body carries its own status code, and
                    // only Constant.Response_OK leads to rendering.
                    if (response.body().code == Constant.Response_OK) {
                        // A null base URL and null history URL load the description as standalone
                        // HTML decoded as UTF-8.
                        webView.loadDataWithBaseURL(null, response.body().aboutus_detail.description, "text/html", "UTF-8", null);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // A non-2xx HTTP reply gets a toast, while a transport failure in onFailure
                    // gets an alert.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseAboutUs> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                IronSource.destroyBanner(banner);
                onBackPressed();
                break;
        }
    }

    /**
     * Both the system back action and the toolbar back icon end here, so the banner is torn down
     * before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}

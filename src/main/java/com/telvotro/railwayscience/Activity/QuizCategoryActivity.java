/*
 * Shows quiz categories in a three-column grid. When the device is online it fetches them from the
 * server; otherwise it falls back to the copy cached in the local database. Each successful fetch
 * replaces that cached table, so the offline view shows the last list the server returned. The
 * screen also sets up ads: a banner placed in the banner container, an interstitial shown as soon
 * as it loads, and a native ad whose load failures are logged. Both the back arrow and the system
 * back action destroy the banner before leaving.
 */
package com.telvotro.railwayscience.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Adapter.CategoryListAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseCatgoryList;
import com.telvotro.railwayscience.WS.Response.quizcategoryList;
import com.telvotro.railwayscience.WS.RestApi;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvCategoryList;
    private List<quizcategoryList> quizcategoryLists;
    private RelativeLayout progressbar;
    private CommonClass cc;
    private final String TAG = QuizCategoryActivity.class.getSimpleName();
    private AdView adView;
    private PreferenceUtils preferenceUtils;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    /**
     * Kept as a field so onClick and onBackPressed can destroy it when the screen is left.
     */
    IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category);

        AudienceNetworkAds.initialize(this);

        //IronSource
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");

        FrameLayout bannerLayout = findViewById(R.id.banner_container);
        // Built and then inserted as the first child of the container, at full width and its own
        // height.
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout.addView(banner, 0, layoutParams);
        // The placement name is passed along with the load request.
        IronSource.loadBanner(banner, "QuizCategoryBanner");

        IronSource.loadInterstitial();
        ScreenAds.hold(this, banner, new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // The interstitial is shown as soon as it reports ready.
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
        //IronSource End Here

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        progressbar = findViewById(R.id.progressbar);

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.quiz));
        ImageView ivBack = findViewById(R.id.ivBack);

        rvCategoryList = findViewById(R.id.rvCategoryList);
        rvCategoryList.setNestedScrollingEnabled(false);
        rvCategoryList.setHasFixedSize(false);
        // Lays out three category tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCategoryList.setLayoutManager(gridLayoutManager);

        ivBack.setOnClickListener(this);

        // Online devices fetch a fresh list; offline ones show whatever the database holds, which
        // is empty if no fetch has ever succeeded.
        if (cc.isOnline()) {
            getCategoryList();
        } else {
            quizcategoryLists = DBQuery.with(this).realmList(quizcategoryList.class);
            // The offline path does not touch the no-data message, so an empty cache shows an
            // empty grid.
            rvCategoryList.setAdapter(new CategoryListAdapter(this, quizcategoryLists));
        }

        // Loaded with all media cached up front; the listener below only acts on errors, which it
        // logs.
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    public void getCategoryList() {
        progressbar.setVisibility(View.VISIBLE);
        Call<ResponseCatgoryList> responseCatgoryListCall = RestApi.createAPI().getCategoryList();
        responseCatgoryListCall.enqueue(new Callback<ResponseCatgoryList>() {
            @Override
            public void onResponse(Call<ResponseCatgoryList> call, Response<ResponseCatgoryList> response) {
                if (response.isSuccessful()) {
                    // Hidden before the response code is checked, so the spinner goes away on both
                    // the OK and the rejected branch.
                    progressbar.setVisibility(View.GONE);

                    if (response.body().code == Constant.Response_OK) {
                        // An empty list hides the grid and shows the no-data message instead of a
                        // blank grid.
                        if (response.body().quizcategory_list.size() != 0) {
                            rvCategoryList.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvCategoryList.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        quizcategoryLists = response.body().quizcategory_list;
                        // The old table is cleared before the new list is inserted, so categories
                        // the server dropped do not stay in the offline cache.
                        DBQuery.with(QuizCategoryActivity.this).realmDeleteTable(quizcategoryList.class);
                        DBQuery.with(QuizCategoryActivity.this).realmInsertList(quizcategoryLists);
                        rvCategoryList.setAdapter(new CategoryListAdapter(QuizCategoryActivity.this, response.body().quizcategory_list));
                    } else {
                        // A non-OK code shows the server's message and leaves the grid as it was.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    // An HTTP error shows a generic toast; a network failure below shows the same
                    // message as an alert instead.
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseCatgoryList> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back arrow uses the same exit path as the system back action.
        if (view.getId() == R.id.ivBack) {
            IronSource.destroyBanner(banner);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Destroys the banner before the activity is left.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}

/*
 * Shows the subcategories of one category, picked by the "cid" intent extra, in a single-column
 * list built by SubCategoryAdapter. onCreate first sets up the IronSource banner and interstitial
 * and the views. When online, getSubCategoryList fetches the list, replaces the cached rows for
 * cid and binds it. Offline, the cached rows for cid are bound instead. Both back paths destroy
 * the banner before leaving.
 */
package com.telvotro.railwayscience.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Adapter.SubCategoryAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseSubCatgoryDetails;
import com.telvotro.railwayscience.WS.Response.subCatList;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizSubCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = QuizSubCategoryActivity.class.getSimpleName();
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private List<subCatList> subCatLists;
    private RecyclerView rvSubCategoryList;
    private RelativeLayout progressbar;
    /**
     * Read from the "cid" extra; used for the request, the cache and the adapter.
     */
    public String cid;
    private NativeAd nativeAd;
    IronSourceBannerLayout banner;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_sub_category);
        AudienceNetworkAds.initialize(this);
        // The SDK is initialised here, before the banner is created and loaded below.
        IronSource.init(QuizSubCategoryActivity.this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");

        FrameLayout ironSourceBannerContainer = findViewById(R.id.banner_container);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Index 0 puts the banner first in its container, full width with its own height.
        ironSourceBannerContainer.addView(banner, 0, layoutParams);
        IronSource.loadBanner(banner,"QuizSubCategoryBanner");


        // The listener passed to ScreenAds.hold shows the "DefaultInterstitial" placement once one
        // is ready; its other callbacks are empty.
        IronSource.loadInterstitial();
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

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        progressbar = findViewById(R.id.progressbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title"));

        ImageView ivBack = findViewById(R.id.ivBack);

        cid = getIntent().getStringExtra("cid");

        tvNoData = findViewById(R.id.tvNoData);

        rvSubCategoryList = findViewById(R.id.rvSubCategoryList);
        rvSubCategoryList.setNestedScrollingEnabled(false);
        rvSubCategoryList.setHasFixedSize(false);
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvSubCategoryList.setLayoutManager(gridLayoutManager);

        ivBack.setOnClickListener(this);


        if (cc.isOnline()) {
            getSubCategoryList();
        } else {
            // Offline, only rows stored earlier by getSubCategoryList for this cid can appear, and
            // tvNoData is not toggled on this path.
            subCatLists = DBQuery.with(this).realmSubCatList(subCatList.class, cid);
            SubCategoryAdapter quizCategoryAdapter = new SubCategoryAdapter(QuizSubCategoryActivity.this, subCatLists, cid);
            rvSubCategoryList.setAdapter(quizCategoryAdapter);
        }

    }

    /**
     * Shows the spinner and requests the subcategories of cid; the reply decides between the list,
     * the no-data text or an error.
     */
    public void getSubCategoryList() {
        progressbar.setVisibility(View.VISIBLE);

        Call<ResponseSubCatgoryDetails> responseSubCatgoryDetails = RestApi.createAPI().getSubCategoryDetails(cid);

        responseSubCatgoryDetails.enqueue(new Callback<ResponseSubCatgoryDetails>() {
            @Override
            public void onResponse(Call<ResponseSubCatgoryDetails> call, Response<ResponseSubCatgoryDetails> response) {
                // Non-2xx responses hide the spinner and show a toast without touching the list or
                // the cache.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);

                    // Other codes show the server's message as an alert and leave the list
                    // unbound.
                    if (response.body().code == Constant.Response_OK) {
                        // Zero rows hides the list and shows tvNoData; the empty list is still
                        // cached and bound below.
                        if (response.body().sub_cat_list.size() == 0) {
                            rvSubCategoryList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            rvSubCategoryList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);

                        }

                        subCatLists = response.body().sub_cat_list;

                        // Clearing the rows for cid comes before the insert, so the cache holds
                        // this response's list rather than a mix with older rows.
                        DBQuery.with(QuizSubCategoryActivity.this).realmDeleteCategoryId(cid);

                        DBQuery.with(QuizSubCategoryActivity.this).realmInsertList(subCatLists);

                        // The adapter also gets cid, the same value passed on the offline path.
                        SubCategoryAdapter quizCategoryAdapter = new SubCategoryAdapter(QuizSubCategoryActivity.this, subCatLists, cid);
                        rvSubCategoryList.setAdapter(quizCategoryAdapter);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseSubCatgoryDetails> call, Throwable t) {
                // Network errors and unreadable replies both end here with the generic alert.
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; onBackPressed destroys the banner again on its way out.
        switch (v.getId()) {
            case R.id.ivBack :
                IronSource.destroyBanner(banner);
                onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The banner is destroyed before the activity finishes on system back.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}

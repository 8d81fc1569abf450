/*
 * Shows a single-column list of news items, with an ad banner and an interstitial set up when the
 * screen is created. onCreate starts the ad SDKs and attaches the banner, then picks the data
 * source. When CommonClass reports the device online, getNews fetches the list through RestApi,
 * replaces the stored News rows and binds a new NewsAdapter; otherwise the rows stored by an
 * earlier fetch are bound. The back arrow and the system back key both reach onBackPressed, which
 * releases the banner first.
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

import com.telvotro.railwayscience.Adapter.NewsAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.News;
import com.telvotro.railwayscience.WS.Response.ResponseNews;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private RelativeLayout progressbar;
    private RecyclerView rvNews;
    /**
     * Starts empty and is replaced wholesale, by the stored rows when offline or by a successful
     * response; the adapter is built on whichever list is current.
     */
    private List<News> news = new ArrayList<>();
    private NewsAdapter newsAdapter;
    IronSourceBannerLayout banner;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private final String TAG = NewsListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        progressbar = findViewById(R.id.progressbar);
        // IronSource.init runs before any banner or interstitial call in this method.
        AudienceNetworkAds.initialize(this);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout bannerLayout = findViewById(R.id.banner_container);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 makes the banner the first child of banner_container.
        bannerLayout.addView(banner, 0, bannerLayoutParams);
        IronSource.loadBanner(banner, "NewsListBanner");

        // The listener below shows the interstitial as soon as it is ready, with no user action,
        // and ignores every other ad event.
        IronSource.loadInterstitial();
        ScreenAds.hold(this, banner, new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Called when the ad is ready to be shown
                IronSource.showInterstitial("DefaultInterstitial");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Called when the ad fail to be loaded
            }

            @Override
            public void onInterstitialAdOpened() {
                // Called after the ad has been opened
            }

            @Override
            public void onInterstitialAdClosed() {
                // Called after the ad has been closed
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                // Called when the ad has been shown successfully
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // Called when the ad fail to be shown
            }

            @Override
            public void onInterstitialAdClicked() {
                // Called when the ad has been clicked
            }
        });


        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.news));

        ImageView ivBack = findViewById(R.id.ivBack);
        rvNews = findViewById(R.id.rvNews);
        rvNews.setNestedScrollingEnabled(false);
        rvNews.setHasFixedSize(false);
        // A span count of 1 lays the grid out as a plain vertical list of full-width rows.
        GridLayoutManager gridNewsManager = new GridLayoutManager(this, 1);
        rvNews.setLayoutManager(gridNewsManager);

        ivBack.setOnClickListener(this);
        // The offline branch binds the stored rows without touching tvNoData, so an empty cache
        // leaves that view as the layout defines it.
        if (cc.isOnline()) {
            getNews();
        } else {
            news = DBQuery.with(this).realmList(News.class);
            rvNews.setAdapter(new NewsAdapter(this, news));
        }


    }

    //region GET News
    public void getNews() {
        // The overlay is hidden again on every outcome: HTTP success, HTTP error and transport
        // failure.
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getNews().enqueue(new Callback<ResponseNews>() {
            @Override
            public void onResponse(Call<ResponseNews> call, Response<ResponseNews> response) {
                // Only HTTP 2xx counts as success. A 4xx or 5xx reply goes to the toast branch,
                // while a network or parse error arrives in onFailure.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // A 2xx reply can still carry an application error. Only a code equal to
                    // Constant.Response_OK is treated as data, and any other code shows the
                    // server's message in an alert.
                    if (response.body().code == Constant.Response_OK) {
                        news = response.body().news_list;
                        // For example, zero items hide the list and show tvNoData, while three
                        // items show the list and hide tvNoData.
                        if (news.size() != 0) {
                            rvNews.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvNews.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        // Clearing the stored News rows before inserting means the offline branch
                        // later reads back this latest response, not older rows piled up with it.
                        DBQuery.with(NewsListActivity.this).realmDeleteTable(News.class);
                        DBQuery.with(NewsListActivity.this).realmInsertList(response.body().news_list);
                        newsAdapter = new NewsAdapter(NewsListActivity.this, news);
                        rvNews.setAdapter(newsAdapter);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseNews> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }
    //endregion


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so other ids fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.ivBack:
                IronSource.destroyBanner(banner);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The banner is released before the default back handling finishes the activity.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }


}

/*
 * Shows the current-affairs list, fetched from the server when online and read through DBQuery
 * from a local cache when offline, with an IronSource banner and interstitial on the screen. Each
 * successful fetch clears the cached CurrentAffairList table and inserts the new list, so the
 * offline path in onCreate shows whatever the last successful load stored. onCreate sets up the
 * ads, binds a single-column RecyclerView and the back icon, then picks one of the two paths by
 * isOnline. The banner created in onCreate is destroyed when the user leaves through
 * onBackPressed.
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

import com.telvotro.railwayscience.Adapter.CurrentAffairsAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.CurrentAffairList;
import com.telvotro.railwayscience.WS.Response.ResponseCurrentAffairs;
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

public class CurrentAffairsActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private final String TAG = CurrentAffairsActivity.class.getSimpleName();
    private RelativeLayout progressbar;
    private RecyclerView rvCurrentAffairs;
    private CurrentAffairsAdapter currentAffairsAdapter;
    /**
     * Holds either the server's list after a successful fetch or the cached list when offline;
     * each adapter is built over it.
     */
    private List<CurrentAffairList> currentAffairLists = new ArrayList<>();

    private AdView adView;
    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;

    /**
     * Created in onCreate and torn down in onBackPressed.
     */
    IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_current_affairs);
        cc = new CommonClass(this);
        new PreferenceUtils(this);

        AudienceNetworkAds.initialize(this);
        // The SDK is initialised before the banner and interstitial calls below, which depend on
        // it.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");

        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout frameLayout = findViewById(R.id.banner_container);

        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(banner, 0, layoutParams);
        // The banner is requested under the placement "CurrentAffairsBanner".
        IronSource.loadBanner(banner,"CurrentAffairsBanner");

        IronSource.loadInterstitial();

        // Only onInterstitialAdReady acts: once the interstitial requested above is ready, it is
        // shown under "DefaultInterstitial", and failures fall into empty callbacks.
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

        progressbar = findViewById(R.id.progressbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.current_affairs));

        ImageView ivBack = findViewById(R.id.ivBack);

        rvCurrentAffairs = findViewById(R.id.rvCurrentAffairs);
        rvCurrentAffairs.setNestedScrollingEnabled(false);
        rvCurrentAffairs.setHasFixedSize(false);
        // A span count of 1 gives a plain one-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvCurrentAffairs.setLayoutManager(gridLayoutManager);

        ivBack.setOnClickListener(this);

        if (cc.isOnline()) {
            getCurrentAffairs();
        } else {
            // Offline: show the list cached from the last successful load
            currentAffairLists = DBQuery.with(this).realmList(CurrentAffairList.class);
            // The offline path does not touch the tvNoData or RecyclerView visibility, so an empty
            // cache shows an empty list.
            rvCurrentAffairs.setAdapter(new CurrentAffairsAdapter(this, currentAffairLists));
        }
    }

    public void getCurrentAffairs() {
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getCurrentAffairs().enqueue(new Callback<ResponseCurrentAffairs>() {
            @Override
            public void onResponse(Call<ResponseCurrentAffairs> call, Response<ResponseCurrentAffairs> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // Only a body code equal to Constant.Response_OK updates the screen and the
                    // cache.
                    if (response.body().code == Constant.Response_OK) {
                        currentAffairLists = response.body().current_affair_list;
                        // An empty server list hides the RecyclerView and shows tvNoData; a
                        // non-empty list does the reverse.
                        if (currentAffairLists.size() != 0) {
                            rvCurrentAffairs.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvCurrentAffairs.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }

                        // The table is cleared before inserting, so the cache holds exactly the
                        // latest list instead of piling up older rows; reversing the two calls
                        // would wipe the rows just written. An empty response clears it too. For
                        // example, with 10 cached items and 0 returned, a later offline visit
                        // shows nothing.
                        DBQuery.with(CurrentAffairsActivity.this).realmDeleteTable(CurrentAffairList.class);
                        // The inserted list is the same object that currentAffairLists now refers
                        // to.
                        DBQuery.with(CurrentAffairsActivity.this).realmInsertList(response.body().current_affair_list);

                        // A new adapter is built on every successful load.
                        currentAffairsAdapter = new CurrentAffairsAdapter(CurrentAffairsActivity.this, currentAffairLists);
                        rvCurrentAffairs.setAdapter(currentAffairsAdapter);
                    } else {
                        // With a non-OK code, the server's message is shown and the cache is left
                        // as it was.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    // A non-2xx reply gets a toast and leaves the cache unchanged.
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseCurrentAffairs> call, Throwable t) {
                // A transport failure while online gets an alert and does not fall back to the
                // cache; the cache is read only when isOnline reports no connection at startup.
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
    @Override
    public void onBackPressed() {
        // The back icon in onClick also ends here, so the banner is destroyed before the activity
        // finishes.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}

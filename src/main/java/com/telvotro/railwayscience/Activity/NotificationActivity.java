/*
 * Lists notifications in a single column, fetched from the server when online and read from local
 * storage otherwise, under an ad banner and an interstitial. onCreate initialises both ad SDKs,
 * places and loads the banner, and requests an interstitial that is shown as soon as it is ready.
 * It then wires the list and either calls getNotification or binds the stored NotificationList
 * rows. A successful fetch replaces the stored rows with the new list, so the offline path shows
 * the last list that loaded.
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

import com.telvotro.railwayscience.Adapter.NotificationAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.NotificationList;
import com.telvotro.railwayscience.WS.Response.ResponseNotificationList;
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

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonClass cc;
    private RelativeLayout progressbar;
    private RecyclerView rvNotification;
    /**
     * Replaced as a whole by the stored rows or by the response list, and never edited in place.
     */
    private List<NotificationList> notificationLists = new ArrayList<>();
    private NotificationAdapter notificationAdapter;
    private PreferenceUtils preferenceUtils;
    IronSourceBannerLayout banner;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private final String TAG = NotificationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        cc =new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        AudienceNetworkAds.initialize(this);

        // The SDK is initialised here, before the banner and interstitial below are created or
        // loaded.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout bannerLayout = findViewById(R.id.banner_container);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner goes in as the first child of banner_container, stretched to full width and
        // wrapped to its own height.
        bannerLayout.addView(banner, 0, bannerLayoutParams);
        IronSource.loadBanner(banner, "NotificationBanner");

        // The interstitial load is started before ScreenAds.hold receives the listener; only
        // onInterstitialAdReady acts, by showing the ad at once.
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

        // The overlay must be found before getNotification runs at the end of onCreate, because
        // that method shows it straight away.
        progressbar = findViewById(R.id.progressbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.notification));

        ImageView ivBack = findViewById(R.id.ivBack);
        rvNotification = findViewById(R.id.rvNotification);
        rvNotification.setNestedScrollingEnabled(false);
        rvNotification.setHasFixedSize(false);
        // With one span, each notification takes a full-width row.
        GridLayoutManager gridNotificationManager = new GridLayoutManager(this, 1);
        rvNotification.setLayoutManager(gridNotificationManager);

        ivBack.setOnClickListener(this);
        // When offline, no request is made and tvNoData keeps its layout visibility, even if
        // nothing is stored.
        if (cc.isOnline()) {
            getNotification();
        } else {
            notificationLists = DBQuery.with(this).realmList(NotificationList.class);
            rvNotification.setAdapter(new NotificationAdapter(this, notificationLists));
        }


    }


    public void getNotification() {
        // The request runs asynchronously, and the overlay stays visible until one of the
        // callbacks below hides it.
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getNotification().enqueue(new Callback<ResponseNotificationList>() {
            @Override
            public void onResponse(Call<ResponseNotificationList> call, Response<ResponseNotificationList> response) {
                // A non-2xx status shows a generic toast, while a transport or parse failure shows
                // the same text as an alert in onFailure.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    // The server signals its own errors in code. Any value other than
                    // Constant.Response_OK leaves the list and the stored rows unchanged and shows
                    // the returned message.
                    if (response.body().code == Constant.Response_OK) {
                        notificationLists = response.body().notification_list;
                        // The visibility swap follows the size of the new list, for example 0
                        // items shows only tvNoData and 5 items shows only the list.
                        if (notificationLists.size() != 0) {
                            rvNotification.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        } else {
                            rvNotification.setVisibility(View.GONE);
                            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        }
                        // The old rows are deleted first, so after this call the stored table
                        // matches this response for the next offline start.
                        DBQuery.with(NotificationActivity.this).realmDeleteTable(NotificationList.class);
                        DBQuery.with(NotificationActivity.this).realmInsertList(response.body().notification_list);
                        // A new adapter is attached on each successful load instead of the
                        // existing one being refreshed.
                        notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationLists);
                        rvNotification.setAdapter(notificationAdapter);
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseNotificationList> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back arrow goes through the same back handling as the system back key.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

}

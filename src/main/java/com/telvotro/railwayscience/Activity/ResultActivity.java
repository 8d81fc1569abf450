/*
 * Shows the signed-in user's score, time and rank for one quiz, whose id arrives as the "qz_id"
 * extra, fetched from the server together with the stored user id. The loaded rank data is kept in
 * rankList, which the solution and re-attempt buttons read. The screen also creates an IronSource
 * banner and loads an interstitial that is shown as soon as it is ready. Both back paths destroy
 * the banner before leaving.
 */
package com.telvotro.railwayscience.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseGetScore;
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

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = ResultActivity.class.getSimpleName();
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    private TextView tvUserName, tvScore, tvTime, tvRank;
    private RelativeLayout progressbar;
    private String qz_id;
    private ResponseGetScore.rankList rankList;
    private InterstitialAd interstitialAd;
    private AdView adView;
    IronSourceBannerLayout banner;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        // Both ad SDKs are initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        FrameLayout bannerLayout = findViewById(R.id.banner_container);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner goes in at index 0 of the container, full width and as tall as its content,
        // and loads under the "ResultBanner" placement.
        bannerLayout.addView(banner, 0, layoutParams);
        IronSource.loadBanner(banner, "ResultBanner");

        // The interstitial is requested here; the listener handed to ScreenAds.hold shows it under
        // the "DefaultInterstitial" placement as soon as it is ready and ignores every other ad
        // event.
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

        progressbar = findViewById(R.id.progressbar);
        // The quiz id drives the score request and is passed on to the solution and re-attempt
        // screens.
        qz_id = getIntent().getStringExtra("qz_id");

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.result));
        findViewById(R.id.ivBack).setOnClickListener(this);

        tvUserName = findViewById(R.id.tvUserName);
        tvScore = findViewById(R.id.tvScore);
        tvTime = findViewById(R.id.tvTime);
        tvRank = findViewById(R.id.tvRank);

        Button btnRefresh = findViewById(R.id.btnRefresh);
        Button btnSolution = findViewById(R.id.btnSolution);
        Button btnReAttempt = findViewById(R.id.btnReAttempt);

        btnRefresh.setOnClickListener(this);
        btnSolution.setOnClickListener(this);
        btnReAttempt.setOnClickListener(this);



        // The first load runs only when online; otherwise the alert shows, and the refresh button
        // can retry later.
        if (cc.isOnline())
            getScore();
        else
            cc.showAlert(getString(R.string.msg_no_internet));
    }

    /**
     * Requests the score for the stored user id and this quiz; the progress view stays until the
     * callback hides it on every outcome.
     */
    public void getScore() {
        progressbar.setVisibility(View.VISIBLE);
        RestApi.createAPI().getscore(preferenceUtils.getUserId(), qz_id).enqueue(new Callback<ResponseGetScore>() {
            @Override
            public void onResponse(Call<ResponseGetScore> call, Response<ResponseGetScore> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        // Kept for the solution and re-attempt buttons; re-attempt needs a
                        // successful load and passes the quiz's full time, total_time, as the
                        // "time" extra.
                        rankList = response.body().rank_list;
                        tvUserName.setText(preferenceUtils.getUserName());
                        // Each line is a pair joined by a slash: a score of 7 out of 10 shows
                        // "7/10", and rank 3 among 25 shows "3/25" on the rank line.
                        tvScore.setText(response.body().rank_list.score+"/"+response.body().rank_list.total_score);
                        tvTime.setText(response.body().rank_list.quiz_time+"/"+response.body().rank_list.total_time);
                        tvRank.setText(response.body().rank_list.rank+"/"+response.body().rank_list.count);
                    } else {
                        // A reply with any other code shows the server message and leaves rankList
                        // and the shown text as they were.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseGetScore> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task,
                // closing the screens above it, instead of stacking a new one.
                IronSource.destroyBanner(banner);
                Intent i = new Intent(ResultActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case R.id.btnRefresh:
                // Refresh repeats the same request, replacing the shown values and rankList on
                // success.
                if (cc.isOnline())
                    getScore();
                else
                    cc.showAlert(getString(R.string.msg_no_internet));
                break;
            case R.id.btnSolution:
                Intent intent = new Intent(ResultActivity.this, SolutionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("qz_id", qz_id);
                // The solutions come from the stored questions, so they open before a score has
                // loaded as well.
                if (rankList != null)
                    intent.putExtra("time", rankList.quiz_time);
                startActivity(intent);
                break;
            case R.id.btnReAttempt:
                // The new attempt needs the quiz's full time from a loaded score, so nothing is
                // reset before that.
                if (rankList == null) {
                    cc.showAlert(getString(R.string.msg_something_went_wrong));
                    break;
                }
                // DBQuery updates the stored answers of this quiz with false before the question
                // screen starts.
                DBQuery.with(this).realmUpdateAnswer(qz_id,false);

                Intent intn = new Intent(ResultActivity.this, QuestionActivity.class);
                intn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intn.putExtra("qz_id", qz_id);
                // The new attempt gets the quiz's full time, not the time the last attempt took.
                intn.putExtra("time", rankList.total_time);
                startActivity(intn);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The banner is destroyed on the system back as well, matching the back icon.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
}

/*
 * Shows the quizzes of one category, picked by the "cid" and "mid" intent extras, and lets the
 * user download a quiz's questions for later use. onCreate sets up the IronSource banner and
 * interstitial and the list views, then chooses between the server and the cache.
 * getCategoryDetails binds an adapter whose download callback calls getQuestion only for quizzes
 * that have no QuizCategoryStatus row yet. getQuestion stores every question row and then that
 * status row, and refreshes the shared adapter field, which onResume also refreshes.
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

import com.telvotro.railwayscience.Adapter.QuizCategoryDetailAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.QuizCategoryStatus;
import com.telvotro.railwayscience.WS.Response.ResponseCatgoryDetails;
import com.telvotro.railwayscience.WS.Response.ResponseGetQuestion;
import com.telvotro.railwayscience.WS.Response.quizDetailList;
import com.telvotro.railwayscience.WS.Response.subQuizList;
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

public class QuizCategoryDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = QuizCategoryDetailActivity.class.getSimpleName();
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;
    /**
     * Holds the list last shown, either from the server response or from the cached rows for
     * cid/mid.
     */
    private List<quizDetailList> quizDetailLists;
    private RecyclerView rvCategoryList;
    private RelativeLayout progressbar;
    /**
     * Set only on the online path; getQuestion and onResume both refresh this field.
     */
    private QuizCategoryDetailAdapter quizCategoryDetailAdapter;
    /**
     * cid and mid come from intent extras and are sent to the server and used as the cache key.
     */
    public String cid;
    public String mid;
    public TextView tvNoData;
    private NativeAd nativeAd;
    IronSourceBannerLayout banner;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Quiz id from the latest download tap, set before the downloaded check runs.
     */
    String strQuiz_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category_detail);
        AudienceNetworkAds.initialize(this);
        // The SDK is initialised here, before the banner is created and loaded below.
        IronSource.init(QuizCategoryDetailActivity.this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");

        FrameLayout ironSourceBannerContainer = findViewById(R.id.banner_container);
        banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Index 0 puts the banner first in its container, full width with its own height.
        ironSourceBannerContainer.addView(banner, 0, layoutParams);
        IronSource.loadBanner(banner,"QuizCategoryDetailsBanner");


        // The listener passed to ScreenAds.hold shows the "DefaultInterstitial" placement as soon
        // as an interstitial reports ready; its other callbacks are empty, so load or show
        // failures pass silently.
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

        mid = getIntent().getStringExtra("mid");

        tvNoData = findViewById(R.id.tvNoData);

        rvCategoryList = findViewById(R.id.rvCategoryList);
        rvCategoryList.setNestedScrollingEnabled(false);
        rvCategoryList.setHasFixedSize(false);
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvCategoryList.setLayoutManager(gridLayoutManager);

        ivBack.setOnClickListener(this);


        // Online, the server list replaces the cache. Offline, the cached rows for this cid/mid
        // are shown, and a download there only says that the internet is needed.
        if (cc.isOnline()) {
            getCategoryDetails();
        } else {
            quizDetailLists = DBQuery.with(this).realmcatDetailsList(quizDetailList.class, cid, mid);
            // This adapter lives only in a local, so the field stays null offline and onResume
            // skips its refresh.
            QuizCategoryDetailAdapter quizCategoryDetailAdapter = new QuizCategoryDetailAdapter(QuizCategoryDetailActivity.this, quizDetailLists);
            quizCategoryDetailAdapter.setOnDownload(new QuizCategoryDetailAdapter.OnDownload() {
                @Override
                public void onDownload(String id, String time) {
                    cc.showAlert(getString(R.string.msg_no_internet));
                }
            });
            rvCategoryList.setAdapter(quizCategoryDetailAdapter);
        }

    }


    /**
     * Shows the spinner, then asks the server for the quizzes of cid/mid; the reply decides
     * between the list, the no-data text, a server message or a generic error.
     */
    public void getCategoryDetails() {
        progressbar.setVisibility(View.VISIBLE);

        Call<ResponseCatgoryDetails> responseCatgoryDetails = RestApi.createAPI().getCategoryDetails(cid, mid);

        responseCatgoryDetails.enqueue(new Callback<ResponseCatgoryDetails>() {
            @Override
            public void onResponse(Call<ResponseCatgoryDetails> call, Response<ResponseCatgoryDetails> response) {
                // Only 2xx responses reach the body; others hide the spinner and show a toast,
                // leaving the list as it was.
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);

                    // Any code other than Constant.Response_OK shows the server's message as an
                    // alert and binds no adapter.
                    if (response.body().code == Constant.Response_OK) {
                        // Zero rows hides the list and shows tvNoData; one or more does the
                        // reverse. The empty list is still cached and bound below.
                        if (response.body().quiz_detail_list.size() == 0) {
                            rvCategoryList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            rvCategoryList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);

                        }

                        quizDetailLists = response.body().quiz_detail_list;

                        // Clearing runs before the insert, so the stored rows for cid/mid become
                        // this response's list rather than a mix with older rows.
                        DBQuery.with(QuizCategoryDetailActivity.this).realmDeleteCategoryDetailsId(cid, mid);

                        DBQuery.with(QuizCategoryDetailActivity.this).realmInsertList(quizDetailLists);

                        // Kept in the field so getQuestion and onResume can refresh this same
                        // adapter.
                        quizCategoryDetailAdapter = new QuizCategoryDetailAdapter(QuizCategoryDetailActivity.this, response.body().quiz_detail_list);
                        rvCategoryList.setAdapter(quizCategoryDetailAdapter);
                        quizCategoryDetailAdapter.setOnDownload(new QuizCategoryDetailAdapter.OnDownload() {
                            @Override
                            public void onDownload(String id, String time) {
                                strQuiz_id = id;
                                // An empty result means no status row exists for this quiz, so the
                                // download may start; for a quiz that already has one, the tap
                                // does nothing and shows no message.
                                if (DBQuery.with(QuizCategoryDetailActivity.this).realmDownloadCheck(QuizCategoryStatus.class, strQuiz_id).isEmpty()) {

                                    // Connectivity is checked again at tap time, since it may have
                                    // changed since the list loaded.
                                    if (cc.isOnline()) {
                                        getQuestion(id, time);
                                    } else {
                                        cc.showAlert(getString(R.string.msg_no_internet));
                                    }
                                }


                            }
                        });
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseCatgoryDetails> call, Throwable t) {
                // Network errors and unreadable replies both end here with the generic alert.
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    /**
     * Downloads the questions of quiz qz_id and stores them; time is copied into every stored
     * question row.
     */
    public void getQuestion(String qz_id, String time) {
        progressbar.setVisibility(View.VISIBLE);

        Call<ResponseGetQuestion> responseGetQuestion = RestApi.createAPI().getQuestion(qz_id);

        responseGetQuestion.enqueue(new Callback<ResponseGetQuestion>() {
            @Override
            public void onResponse(Call<ResponseGetQuestion> call, Response<ResponseGetQuestion> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);

                    if (response.body().code == Constant.Response_OK) {
                        List<subQuizList> subQuizLists = new ArrayList<>();
                        for (int i = 0; i < response.body().sub_quiz_list.size(); i++) {

                            // Each row takes the question's own index, id, text, type, choices,
                            // answer, explanation and image, plus qz_id, time, "00:00:00", this
                            // screen's cid and the same fixed values for every row.
                            subQuizList subQuizList = new subQuizList(
                                    response.body().sub_quiz_list.get(i).getIndex_no(),
                                    qz_id,
                                    time,
                                    "00:00:00",
                                    response.body().sub_quiz_list.get(i).getId(),
                                    response.body().sub_quiz_list.get(i).getQuestion(),
                                    response.body().sub_quiz_list.get(i).getType(),
                                    response.body().sub_quiz_list.get(i).getNo_of_choice(),
                                    response.body().sub_quiz_list.get(i).getChoice_A(),
                                    response.body().sub_quiz_list.get(i).getChoice_B(),
                                    response.body().sub_quiz_list.get(i).getChoice_C(),
                                    response.body().sub_quiz_list.get(i).getChoice_D(),
                                    response.body().sub_quiz_list.get(i).getChoice_E(),
                                    response.body().sub_quiz_list.get(i).getAnswer(),
                                    response.body().sub_quiz_list.get(i).getExplanation(),
                                    response.body().sub_quiz_list.get(i).getQuiz_image(), false, -1, "",cid,-1,false,false);
                            subQuizLists.add(subQuizList);

                            // Rows are stored one by one inside the loop, so a reply with N
                            // questions makes N inserts.
                            DBQuery.with(QuizCategoryDetailActivity.this).realmInsertSubQuizList(subQuizList);
                        }

                        // Written after all question rows; its presence makes the check in the
                        // download callback non-empty, so later taps on this quiz skip the
                        // request.
                        DBQuery.with(QuizCategoryDetailActivity.this).realmInsert(new QuizCategoryStatus(qz_id, true, false,false));
                        // Re-binds the rows so they can reflect the new status row.
                        quizCategoryDetailAdapter.notifyDataSetChanged();
                    } else {
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseGetQuestion> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; other views fall through the switch.
        switch (v.getId()) {
            case R.id.ivBack :
                // onBackPressed below also destroys the banner, so both ways out end the same way.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Null until an online load succeeds, so the check covers the offline path and a pending
        // request.
        if (quizCategoryDetailAdapter != null) {
            quizCategoryDetailAdapter.notifyDataSetChanged();
        }
    }
}

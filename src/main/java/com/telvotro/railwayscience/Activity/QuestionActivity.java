/*
 * Runs a timed quiz. It loads the questions for the quiz id from the local database into a
 * swipeable pager and counts down the allowed time. On submit it scores the stored answers and
 * posts the result to the server, then opens the result screen. The remaining time shown on screen
 * also serves as saved state: onPause and onDestroy write it back to the database, and onCreate
 * resumes from it unless it is "00:00:00". The isFinishing field marks an attempt that timed out
 * or was stored, so those lifecycle saves write "00:00:00" instead and the next visit starts from
 * the full time. startTimer, convert and timeDifference all read or write the same colon-separated
 * hours:minutes:seconds text.
 */
package com.telvotro.railwayscience.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telvotro.railwayscience.Adapter.QuestionAdapter;
import com.telvotro.railwayscience.CommonClass.CommonClass;
import com.telvotro.railwayscience.CommonClass.Constant;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.ScreenAds;
import com.telvotro.railwayscience.R;
import com.telvotro.railwayscience.WS.Response.ResponseStoreScore;
import com.telvotro.railwayscience.WS.Response.subQuizList;
import com.telvotro.railwayscience.WS.RestApi;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivity extends AppCompatActivity {

    private ImageView ivPrevious, ivNext;
    private RelativeLayout progressbar;
    private CommonClass cc;
    /**
     * Created by startTimer during onCreate, so onDestroy can cancel it; onFinish also cancels it
     * once time runs out.
     */
    CountDownTimer cTimer = null;
    /**
     * Kept as doubles because each wrong answer subtracts a quarter point; submit resets all four
     * counters before counting.
     */
    double correctAnswer = 0, wrongAnswer = 0;
    int right = 0, Wrong = 0;
    private ViewPager viewPager;
    private TextView tvTotalQuestion, tvTime;
    /**
     * time is the full allowed duration from the "time" extra, in hours:minutes:seconds form;
     * qz_id keys both the database rows and the server call.
     */
    private String time, qz_id;
    /**
     * Kept in a field so the dialog's submit button sends the same taken time that the dialog
     * displays.
     */
    String strTakenTime;
    private List<subQuizList> subQuizLists = new ArrayList<>();
    /**
     * Set to true once the attempt has timed out or been stored. It tells onPause and onDestroy to
     * save "00:00:00" rather than the clock shown on screen.
     */
    private boolean isFinishing = false;
    private final String TAG = QuestionActivity.class.getSimpleName();
    private PreferenceUtils preferenceUtils;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);

        AudienceNetworkAds.initialize(this);

        // The SDK is initialised before loadInterstitial so the load request has an app key to run
        // under.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");

        IronSource.loadInterstitial();
        ScreenAds.hold(this, null, new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // The interstitial is shown as soon as it reports ready, with no user action
                // needed.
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

        qz_id = getIntent().getStringExtra("qz_id");
        time = getIntent().getStringExtra("time");

        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("category_name"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Questions come from the local database for this quiz id; the adapter and the page
        // counter both use this list.
        subQuizLists = DBQuery.with(this).realmListQuestion(subQuizList.class, qz_id);

        QuestionAdapter adapter = new QuestionAdapter(getSupportFragmentManager(), this, subQuizLists);

        ImageButton btnSubmit = findViewById(R.id.btnSubmit);

        tvTotalQuestion = findViewById(R.id.tvTotalQuestion);
        tvTime = findViewById(R.id.tvTime);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Sets the first counter value before any page change fires, e.g. "1/20" for twenty
        // questions.
        tvTotalQuestion.setText(viewPager.getCurrentItem() + 1 + "/" + subQuizLists.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Fires during swipes and during setCurrentItem calls from the arrow buttons, so
                // the counter and arrows stay in step with both, e.g. position 4 of 20 shows
                // "5/20".
                tvTotalQuestion.setText(position + 1 + "/" + subQuizLists.size());

                if (position == 0) {
                    ivPrevious.setVisibility(View.GONE);
                } else {
                    ivPrevious.setVisibility(View.VISIBLE);
                }

                // Hides the next arrow on the last page, e.g. item 19 of 20.
                if ((viewPager.getCurrentItem() + 1) == subQuizLists.size()) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Needs at least one question, because get(0) fails on an empty list. The saved remaining
        // time is read from the first row; "00:00:00" means no saved progress, so the full quiz
        // time is used instead.
        if (subQuizLists.get(0).getRemainTime().matches("00:00:00")) {
            startTimer(convert(time));
        } else {
            startTimer(convert(subQuizLists.get(0).getRemainTime()));

        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() - 1 == subQuizLists.size()) {
                    viewPager.setCurrentItem(0);
                } else {
                    // Moves back one page; the previous arrow is hidden on page 0, so this does
                    // not go below the first page.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays put on the last page, so next never goes past the end.
                if ((viewPager.getCurrentItem() + 1) != subQuizLists.size())
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

    }

    private void submit() {

        // Reloads the questions from the database instead of reusing the list from onCreate, so
        // the count reflects what is stored at the moment of submitting.
        subQuizLists = DBQuery.with(this).realmListQuestion(subQuizList.class, qz_id);
        int attempted = 0;

        // The time taken is worked out from the clock text still on screen, compared with the full
        // allowed time.
        strTakenTime = timeDifference(tvTime.getText().toString());

        // Recount from scratch on every submit attempt
        correctAnswer = 0;
        wrongAnswer = 0;
        right = 0;
        Wrong = 0;

        for (int i = 0; i < subQuizLists.size(); i++) {
            // Only questions with isSelected equal to 1 count; unanswered ones neither add nor
            // subtract points.
            if (subQuizLists.get(i).getIsSelected() == 1) {

                if (subQuizLists.get(i).getCorrectAnswer().equals(subQuizLists.get(i).getAnswer())) {
                    correctAnswer = correctAnswer + 1;
                    right++;
                } else {
                    // Example: 8 right and 4 wrong give 8 − 4 × 0.25 = 7.0.
                    wrongAnswer = wrongAnswer + 0.25;
                    Wrong++;
                }
                attempted++;
            }
        }

        final Dialog dialog = new Dialog(QuestionActivity.this);
        dialog.setContentView(R.layout.dialog_submit_quiz);
        // Makes the summary dialog fill the screen. Closing it without pressing submit returns to
        // the quiz with the timer still running.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvQuizName = dialog.findViewById(R.id.tvQuizName);
        TextView tvQuizTime = dialog.findViewById(R.id.tvQuizTime);
        TextView tvQuizTimeTaken = dialog.findViewById(R.id.tvQuizTimeTaken);
        TextView tvQuizTotalQuestion = dialog.findViewById(R.id.tvQuizTotalQuestion);
        TextView tvQuizAttemptedQuestion = dialog.findViewById(R.id.tvQuizAttemptedQuestion);
        Button btnSubmitQuiz = dialog.findViewById(R.id.btnSubmitQuiz);

        tvQuizName.setText(getIntent().getStringExtra("category_name"));
        tvQuizTime.setText(time);
        tvQuizTimeTaken.setText(strTakenTime);
        tvQuizTotalQuestion.setText(subQuizLists.size() + "");
        tvQuizAttemptedQuestion.setText(attempted + "");

        btnSubmitQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The score is computed when the button is pressed, from the counters this submit
                // just filled.
                double score = correctAnswer - wrongAnswer;
                storeScore(strTakenTime, score);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both strings are parsed as clock times on the same day, so their millisecond difference is
     * the elapsed time.
     */
    private String timeDifference(String strEnd) {

        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            d1 = format.parse(strEnd);
            d2 = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get msec from each, and subtract.
        long diff = Math.abs(d2.getTime() - d1.getTime());
        long diffHours = diff / (60 * 60 * 1000);
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffSeconds = diff / 1000 % 60;
        return diffHours + ":" + diffMinutes + ":" + diffSeconds;
    }

    public void startTimer(long aLong) {
        // Counts down aLong milliseconds and rewrites the on-screen clock once per second.
        cTimer = new CountDownTimer(aLong, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into whole hours, minutes and seconds, e.g.
                // 3,723,000 ms becomes "1:2:3". This is the text that onPause later saves and
                // convert parses back.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished = millisUntilFinished - TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished = millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                tvTime.setText(hours + ":" + minutes + ":" + seconds);
            }

            public void onFinish() {

                // Makes later onPause and onDestroy calls save "00:00:00", so a timed-out attempt
                // is not resumed.
                isFinishing = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
                builder.setCancelable(false);
                builder.setMessage("Your time is up. please try again.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resets the saved clock before closing the screen.
                                DBQuery.with(QuestionActivity.this).realmUpdateTime(qz_id, "00:00:00");
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();

                // isFinishing() here is the Activity method, not the field set above; the dialog
                // is only shown while the activity is not already closing.
                if (!isFinishing()) {
                    alert.show();
                }

                cTimer.cancel();
            }
        }.start();
    }

    /**
     * Parses hours:minutes:seconds text into milliseconds using int arithmetic. For example,
     * "01:02:03" gives 3,000 + 120,000 + 3,600,000 = 3,723,000.
     */
    private long convert(String convert) {
        String[] seperate = convert.split(":");
        int hours = Integer.parseInt(seperate[0]);
        int minutes = Integer.parseInt(seperate[1]);
        int seconds = Integer.parseInt(seperate[2]);
        return (seconds * 1000) + (minutes * 60 * 1000) + (hours * 60 * 60 * 1000);

    }

    public void storeScore(String strTakenTime, double score) {
        progressbar.setVisibility(View.VISIBLE);
        // Sends the taken time, the score as text (e.g. "7.0"), the question count from the list
        // reloaded at submit, and the full allowed time.
        Call<ResponseStoreScore> responseStoreScoreCall = RestApi.createAPI().storeScore(qz_id, preferenceUtils.getUserId(), strTakenTime, score + "", subQuizLists.size() + "", time);
        responseStoreScoreCall.enqueue(new Callback<ResponseStoreScore>() {
            @Override
            public void onResponse(Call<ResponseStoreScore> call, Response<ResponseStoreScore> response) {
                if (response.isSuccessful()) {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().code == Constant.Response_OK) {
                        // After a successful store, the saved clock is reset, and the field keeps
                        // onPause and onDestroy from saving the shown clock over it, so reopening
                        // this quiz does not resume the old attempt.
                        isFinishing = true;
                        DBQuery.with(QuestionActivity.this).realmUpdateTime(qz_id, "00:00:00");
                        // The second update runs for the same quiz id right after the saved clock
                        // is reset, passing true.
                        DBQuery.with(QuestionActivity.this).realmUpdateAnswer(qz_id, true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(response.body().message)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(QuestionActivity.this, ResultActivity.class);
                                        // Clears the task so that pressing back on the result
                                        // screen does not return to this quiz.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("qz_id", qz_id);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // When the server rejects the score, an alert is shown and the quiz stays
                        // open. The timer keeps running and isFinishing stays false.
                        cc.showAlert(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(getString(R.string.msg_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ResponseStoreScore> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showAlert(getString(R.string.msg_something_went_wrong));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the shown clock so the quiz can resume from it when reopened, or saves "00:00:00"
        // once the attempt is over.
        String currentTimer = tvTime.getText().toString().trim();
        if (!isFinishing) {
            DBQuery.with(this).realmUpdateTime(qz_id, currentTimer);
        } else {
            DBQuery.with(this).realmUpdateTime(qz_id, "00:00:00");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer would otherwise keep ticking and time out on this destroyed screen.
        cTimer.cancel();

        // Repeats the save that onPause makes, so the last clock value is stored even if the
        // screen is destroyed without another pause.
        String currentTimer = tvTime.getText().toString().trim();
        if (!isFinishing) {
            DBQuery.with(this).realmUpdateTime(qz_id, currentTimer);
        } else {
            DBQuery.with(this).realmUpdateTime(qz_id, "00:00:00");
        }
    }
}

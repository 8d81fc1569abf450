/*
 * Walks quiz 201 through the real screens in Robolectric against the test server. The flow goes
 * from categories and sub-categories to the quiz list, then download, taking the quiz with its
 * clock, submitting, the result and the solutions. The local store behind DBQuery is shared state:
 * download fills it with the quiz's questions, QuestionActivity saves picks and remaining time
 * into it, and the list and result screens read it back. Going offline shows which screens fall
 * back to that store. Static helpers (open, download, answer, page, settle, submit) are also used
 * by ContentTest, and most tests must call download before opening QuestionActivity.
 */
package com.telvotro.railwayscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvotro.railwayscience.Activity.QuestionActivity;
import com.telvotro.railwayscience.Activity.QuizCategoryActivity;
import com.telvotro.railwayscience.Activity.QuizCategoryDetailActivity;
import com.telvotro.railwayscience.Activity.QuizSubCategoryActivity;
import com.telvotro.railwayscience.Activity.ResultActivity;
import com.telvotro.railwayscience.Activity.SolutionActivity;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.WS.Response.QuizCategoryStatus;
import com.telvotro.railwayscience.WS.Response.ResponseGetScore;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.Response.subQuizList;
import com.telvotro.railwayscience.WS.RestApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/**
 * Quiz 201 (category 25, sub-category 101) of the server's seed: 10 minutes, three questions whose
 * answers are A, B and C; the third has five choices.
 */
public class QuizFlowTest extends ServerTestBase {

    @Test
    public void categoriesAreShownCachedAndOpenTheirSubCategories() throws Exception {
        QuizCategoryActivity activity = Robolectric.buildActivity(QuizCategoryActivity.class).setup().get();
        // The categories load asynchronously, so the list is read only after the base class
        // reports the screen loaded.
        awaitLoaded(activity);
        RecyclerView list = activity.findViewById(R.id.rvCategoryList);
        // The seed holds four categories. The first, id 25, must pass its id and name on as cid
        // and title.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("सामान्य विज्ञान", text(first, R.id.tvCategory));
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizSubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("25", next.getStringExtra("cid"));
        assertEquals("सामान्य विज्ञान", next.getStringExtra("title"));

        goOffline();
        QuizCategoryActivity offline = Robolectric.buildActivity(QuizCategoryActivity.class).setup().get();
        // The offline screen is not waited on, because its four rows must come from the cache
        // alone.
        assertEquals(4, ((RecyclerView) offline.findViewById(R.id.rvCategoryList)).getAdapter().getItemCount());
    }

    @Test
    public void subCategoriesAreCachedPerCategoryAndOpenTheQuizList() throws Exception {
        // Extras are given as key and value pairs.
        QuizSubCategoryActivity activity = open(QuizSubCategoryActivity.class, "cid", "25", "title", "सामान्य विज्ञान");
        assertEquals("सामान्य विज्ञान", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView list = activity.findViewById(R.id.rvSubCategoryList);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        // The click goes to llQuiz inside the row, not to the row itself.
        first.findViewById(R.id.llQuiz).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizCategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("25", next.getStringExtra("cid"));
        // The first sub-category of category 25 is 101. Its row text becomes the next screen's
        // title.
        assertEquals("101", next.getStringExtra("mid"));
        assertEquals(text(first, R.id.tvCategory), next.getStringExtra("title"));

        // Category "999" has no sub-categories, so tvNoData must show.
        QuizSubCategoryActivity empty = open(QuizSubCategoryActivity.class, "cid", "999", "title", "none");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoData).getVisibility());

        goOffline();
        // The cache is per category. Category 25 was loaded online above, so it keeps two rows
        // offline, while 38 was never loaded and has none.
        assertEquals(2, subCategoryCount("25"));
        assertEquals(0, subCategoryCount("38"));
    }

    @Test
    public void downloadTurnsTheLabelToAttemptWhichOpensTheQuiz() throws Exception {
        QuizCategoryDetailActivity activity = open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t");
        RecyclerView list = activity.findViewById(R.id.rvCategoryList);
        View row = row(list, 0);
        assertEquals("मूल तथ्य अभ्यास 1", text(row, R.id.tvTitle));
        assertEquals("3 Questions", text(row, R.id.tvTotalQuestion));
        // The row shows the quiz's 10-minute limit as "00:10:00".
        assertEquals("00:10:00", text(row, R.id.tvTime));
        assertEquals("download", text(row, R.id.tvStatus));

        // Tapping "download" fetches and stores the three questions. The label then reads
        // "Attempt".
        row.findViewById(R.id.tvStatus).performClick();
        awaitLoaded(activity);
        assertEquals(3, questions(activity).size());
        assertEquals("Attempt", text(row(list, 0), R.id.tvStatus));

        row(list, 0).findViewById(R.id.tvStatus).performClick();
        // Attempt first shows a dialog, and only its start button launches the quiz.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStartQuiz).performClick();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("201", quiz.getStringExtra("qz_id"));
        assertEquals("00:10:00", quiz.getStringExtra("time"));
        assertEquals("सामान्य विज्ञान", quiz.getStringExtra("category_name"));
        // Opening sub-category 102 online caches its quiz list without downloading its questions,
        // which the offline check below needs.
        open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "102", "title", "t");

        goOffline();
        QuizCategoryDetailActivity offline = open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t");
        assertEquals("Attempt", text(row(offline.findViewById(R.id.rvCategoryList), 0), R.id.tvStatus));
        QuizCategoryDetailActivity notDownloaded = open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "102", "title", "t");
        row(notDownloaded.findViewById(R.id.rvCategoryList), 0).findViewById(R.id.tvStatus).performClick();
        // A quiz whose questions were never downloaded cannot start offline, so the no-internet
        // dialog must appear.
        assertEquals(offline.getString(R.string.msg_no_internet), clickOk());
    }

    @Test
    public void takingAQuizStoresPicksAndTheClockResumesThenRunsOut() throws Exception {
        // The quiz screen reads its questions from the local store, so they are downloaded first.
        download();
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class, quizIntent()).setup();
        QuestionActivity activity = controller.get();
        assertEquals("1/3", text(activity.getWindow().getDecorView(), R.id.tvTotalQuestion));
        // One second passes on the main looper, so the 10-minute clock moves off 10:00 before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View optionA = page(activity, 0).findViewById(R.id.tvOptionA);
        optionA.performClick();
        assertTrue(optionA.isActivated());
        // Picking A stores 1 as the first question's selected option.
        assertEquals(1, questions(activity).get(0).getSelectOption());
        optionA.performClick();
        assertFalse(optionA.isActivated());
        // A second click on the same option clears the pick back to -1.
        assertEquals(-1, questions(activity).get(0).getSelectOption());

        activity.findViewById(R.id.ivNext).performClick();
        // The pager scrolls smoothly, so the counter is read only after settle lets the scroll
        // finish.
        settle(activity.findViewById(R.id.viewPager));
        assertEquals("2/3", text(activity.getWindow().getDecorView(), R.id.tvTotalQuestion));
        activity.findViewById(R.id.ivPrevious).performClick();
        settle(activity.findViewById(R.id.viewPager));
        assertEquals("1/3", text(activity.getWindow().getDecorView(), R.id.tvTotalQuestion));

        String shown = text(activity.getWindow().getDecorView(), R.id.tvTime);
        activity.findViewById(R.id.ivBack).performClick();
        // Back and then destroy must save the clock shown into the first question's remaining
        // time.
        controller.pause().stop().destroy();
        // The saved clock is unpadded, unlike "00:10:00". The prefix "0:9:5" accepts 0:9:50 to
        // 0:9:59.
        assertTrue(shown, shown.startsWith("0:9:5"));
        assertEquals(shown, questions(activity).get(0).getRemainTime());
        QuizCategoryDetailActivity quizList = open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t");
        // A saved remaining time turns the list label into "Resume".
        assertEquals("Resume", text(row(quizList.findViewById(R.id.rvCategoryList), 0), R.id.tvStatus));

        QuestionActivity resumed = Robolectric.buildActivity(QuestionActivity.class, quizIntent()).setup().get();
        // Both clocks are turned into seconds, for example "0:9:59" into 599. A resumed clock of
        // 598 or 599 passes.
        long behind = seconds(shown) - seconds(text(resumed.getWindow().getDecorView(), R.id.tvTime));
        assertTrue("resumed " + behind + " s behind the saved clock", behind >= 0 && behind <= 1);
        // Ten minutes is more than the time left, so the clock must run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("Your time is up. please try again.", clickOk());
        assertTrue(resumed.isFinishing());
        // Running out must reset the saved remaining time to "00:00:00".
        assertEquals("00:00:00", questions(resumed).get(0).getRemainTime());
    }

    @Test
    public void aQuizRecreatedOnRotationTimesOutOnce() throws Exception {
        download();
        // recreate stands in for a rotation, destroying the first instance and building a second.
        Robolectric.buildActivity(QuestionActivity.class, quizIntent()).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // A single dialog after the limit means the destroyed instance's timer did not also fire.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void submitSendsTheScoreAndOpensTheResult() throws Exception {
        ResponseRegister user = signIn("Asha", "asha@example.com");
        download();
        // Against answers A, B and C, these picks are two right and one wrong.
        ActivityController<QuestionActivity> controller = answer("A", "A", "C");
        QuestionActivity activity = controller.get();
        Dialog dialog = submit(activity);
        // The confirm dialog counts three attempted questions.
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.tvQuizAttemptedQuestion));
        dialog.findViewById(R.id.btnSubmitQuiz).performClick();
        awaitLoaded(activity);
        assertEquals("Your score has been saved", clickOk());

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("201", result.getStringExtra("qz_id"));
        controller.pause().stop().destroy();
        // After a submit, destroying the screen must leave the remaining time at "00:00:00", not
        // the running clock.
        assertEquals("00:00:00", questions(activity).get(0).getRemainTime());
        // Two right and one wrong score 1.75. Compare 2.0 in the next test for two right and one
        // skipped.
        assertEquals("1.75", score(user.userId).score);
        QuizCategoryDetailActivity quizList = open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t");
        // A submitted quiz is labelled "See Result" in the list.
        assertEquals("See Result", text(row(quizList.findViewById(R.id.rvCategoryList), 0), R.id.tvStatus));
    }

    @Test
    public void resultShowsScoreTimeAndRankAndLeadsToSolutionsAndReattempt() throws Exception {
        signIn("Asha", "asha@example.com");
        download();
        QuestionActivity quiz = answer("A", "B", null).get();
        submit(quiz).findViewById(R.id.btnSubmitQuiz).performClick();
        awaitLoaded(quiz);

        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class,
                new Intent(context(), ResultActivity.class).putExtra("qz_id", "201")).setup();
        ResultActivity result = controller.get();
        View screen = result.getWindow().getDecorView();
        awaitLoaded(result);
        assertEquals("Asha", text(screen, R.id.tvUserName));
        // Picks A, B and a skipped third give "2.0/3".
        assertEquals("2.0/3", text(screen, R.id.tvScore));
        // The time line ends with the quiz's limit after a slash.
        assertTrue(text(screen, R.id.tvTime).endsWith("/00:10:00"));
        // With one scorer, Asha ranks 1 of 1.
        assertEquals("1/1", text(screen, R.id.tvRank));

        ResponseRegister ravi = register("Ravi", "ravi@example.com");
        // Ravi's higher score of 3.0 is stored straight through the API. After a refresh, Asha
        // must rank 2 of 2.
        RestApi.createAPI().storeScore("201", ravi.userId, "0:1:0", "3.0", "3", "00:10:00").execute();
        result.findViewById(R.id.btnRefresh).performClick();
        awaitLoaded(result);
        assertEquals("2/2", text(screen, R.id.tvRank));

        result.findViewById(R.id.btnSolution).performClick();
        assertEquals(SolutionActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.btnReAttempt).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("00:10:00", again.getStringExtra("time"));
        // Reattempt must clear the quiz's answered flag in the local store.
        assertFalse(((QuizCategoryStatus) DBQuery.with(result).realmDownloadCheck(QuizCategoryStatus.class, "201").get(0)).isAns());
    }

    @Test
    public void resultButtonsWorkOrRefuseBeforeTheScoreHasLoaded() throws Exception {
        Activity host = download();
        // Quiz 201 is marked answered in the local store directly, so the result screen has a quiz
        // to show without a submit.
        DBQuery.with(host).realmUpdateAnswer("201", true);
        goOffline();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(context(), ResultActivity.class).putExtra("qz_id", "201")).setup().get();
        // Offline, loading the score fails with the no-internet dialog.
        assertEquals(result.getString(R.string.msg_no_internet), clickOk());

        result.findViewById(R.id.btnSolution).performClick();
        // Solutions open even though the score never loaded.
        assertEquals(SolutionActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.btnReAttempt).performClick();
        assertEquals(result.getString(R.string.msg_something_went_wrong), clickOk());
        assertNull(shadowOf(result).getNextStartedActivity());
        // With no score loaded, Reattempt is refused: no screen starts and the answered flag stays
        // set.
        assertTrue(((QuizCategoryStatus) DBQuery.with(result).realmDownloadCheck(QuizCategoryStatus.class, "201").get(0)).isAns());
    }

    @Test
    public void solutionsMarkTheAnswerTheWrongPickAndShowTheExplanation() throws Exception {
        Activity host = download();
        // The three questions of quiz 201 are set directly in the local store. The second gets the
        // same values as the first, although its answer is B.
        DBQuery.with(host).realmUpdateQuestion("1001", 1, 1, "Choice_A");
        DBQuery.with(host).realmUpdateQuestion("1002", 1, 1, "Choice_A");
        DBQuery.with(host).realmUpdateQuestion("1003", 3, 1, "Choice_C");
        SolutionActivity activity = Robolectric.buildActivity(SolutionActivity.class,
                new Intent(context(), SolutionActivity.class).putExtra("qz_id", "201")).setup().get();

        View first = page(activity, 0);
        // On the solutions screen the activated option marks the right answer.
        assertTrue(first.findViewById(R.id.tvOptionA).isActivated());
        // The first question has no fifth choice, so option E is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tvOptionE).getVisibility());
        ShadowWebView webView = shadowOf((android.webkit.WebView) first.findViewById(R.id.webView));
        // The explanation is HTML loaded into the page's WebView.
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("H<sub>2</sub>O"));

        View second = page(activity, 1);
        assertTrue(second.findViewById(R.id.tvOptionB).isActivated());
        // The pick A on the second question, which is wrong, must get the option_wrong background.
        assertEquals(R.drawable.option_wrong,
                shadowOf(second.findViewById(R.id.tvOptionA).getBackground()).getCreatedFromResId());

        View third = page(activity, 2);
        // Only the third question has a fifth choice, so E shows there.
        assertEquals(View.VISIBLE, third.findViewById(R.id.tvOptionE).getVisibility());
        assertTrue(third.findViewById(R.id.tvOptionC).isActivated());
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) throws InterruptedException {
        Intent intent = new Intent(context(), screen);
        // Extras come in key and value pairs, so an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Each screen is returned only after the base class reports it loaded, so callers can read
        // its lists at once.
        awaitLoaded(activity);
        return activity;
    }

    private static int subCategoryCount(String cid) throws InterruptedException {
        // The screen is opened for the given category, and its list rows are counted.
        QuizSubCategoryActivity activity = open(QuizSubCategoryActivity.class, "cid", cid, "title", "t");
        return ((RecyclerView) activity.findViewById(R.id.rvSubCategoryList)).getAdapter().getItemCount();
    }

    /**
     * Downloads quiz 201 from its list, as a user does, and returns the list screen.
     */
    static QuizCategoryDetailActivity download() throws InterruptedException {
        QuizCategoryDetailActivity activity = open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t");
        // The first row's status label is "download" before this click.
        row(activity.findViewById(R.id.rvCategoryList), 0).findViewById(R.id.tvStatus).performClick();
        awaitLoaded(activity);
        return activity;
    }

    /**
     * Lets the pager's scroll run to its end, as the frames drawn on a device do.
     */
    static void settle(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll applies the scroll position for the time that has passed, ending the
        // pending scroll.
        pager.computeScroll();
    }

    /**
     * Parses hours, minutes and seconds, padded or not. For example, "00:10:00" gives 600 and
     * "0:9:59" gives 599.
     */
    static long seconds(String clock) {
        String[] parts = clock.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    /**
     * The same extras that the quiz list's start button sends, as checked in
     * downloadTurnsTheLabelToAttemptWhichOpensTheQuiz.
     */
    static Intent quizIntent() {
        return new Intent(context(), QuestionActivity.class).putExtra("qz_id", "201")
                .putExtra("time", "00:10:00").putExtra("category_name", "सामान्य विज्ञान");
    }

    static List<subQuizList> questions(Activity activity) {
        // The questions come from the local store, where the quiz screen saves picks and remaining
        // time.
        return DBQuery.with(activity).realmListQuestion(subQuizList.class, "201");
    }

    /**
     * The view of the pager's page at position, after moving to it.
     */
    static View page(Activity activity, int position) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // False skips the smooth scroll, so the page is current at once.
        pager.setCurrentItem(position, false);
        // The condition is already true, so this await only gives a pause for the page's fragment
        // to be created.
        await(() -> true);
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Pages are matched by their "position" argument, not by their order in the fragment
            // manager.
            if (fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        // The test fails when no fragment holds that position.
        throw new AssertionError("no page " + position);
    }

    /**
     * Opens quiz 201 and picks the given option letter on each page (null skips the question).
     */
    static ActivityController<QuestionActivity> answer(String... picks) throws InterruptedException {
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class, quizIntent()).setup();
        QuestionActivity activity = controller.get();
        int[] options = {R.id.tvOptionA, R.id.tvOptionB, R.id.tvOptionC, R.id.tvOptionD, R.id.tvOptionE};
        for (int i = 0; i < picks.length; i++) {
            if (picks[i] != null) {
                // The letter's offset from 'A' picks the option view. For example, "C" gives index
                // 2, tvOptionC.
                page(activity, i).findViewById(options[picks[i].charAt(0) - 'A']).performClick();
            }
        }
        return controller;
    }

    static Dialog submit(QuestionActivity activity) {
        activity.findViewById(R.id.btnSubmit).performClick();
        // The submit button's confirm dialog is the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    static ResponseGetScore.rankList score(String userId) throws Exception {
        // Returns the server's rank entry for this user on quiz 201.
        return RestApi.createAPI().getscore(userId, "201").execute().body().rank_list;
    }
}

/*
 * Checks quiz rules as the app applies them: which label each quiz row shows, how a saved clock is
 * resumed and turned into time taken, how answers are scored, and that refreshed lists are not
 * stored twice. Some tests write rows straight into the local store through DBQuery and then go
 * offline, so the screen can only show what was seeded. The others drive the flow with
 * QuizFlowTest's open, download, answer, submit and score helpers against the QuizServer started
 * for each test. ServerTestBase empties the stored tables before every test, so no seeded rows
 * carry over.
 */
package com.telvotro.railwayscience;

import static com.telvotro.railwayscience.QuizFlowTest.answer;
import static com.telvotro.railwayscience.QuizFlowTest.download;
import static com.telvotro.railwayscience.QuizFlowTest.open;
import static com.telvotro.railwayscience.QuizFlowTest.score;
import static com.telvotro.railwayscience.QuizFlowTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.Activity.QuestionActivity;
import com.telvotro.railwayscience.Activity.QuizCategoryActivity;
import com.telvotro.railwayscience.Activity.QuizCategoryDetailActivity;
import com.telvotro.railwayscience.Activity.QuizSubCategoryActivity;
import com.telvotro.railwayscience.CommonClass.DBQuery;
import com.telvotro.railwayscience.WS.Response.QuizCategoryStatus;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.Response.quizDetailList;
import com.telvotro.railwayscience.WS.Response.subQuizList;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class QuizRulesTest extends ServerTestBase {

    @Test
    public void quizLabelPutsNotDownloadedBeforeAnsweredBeforeASavedClock() throws Exception {
        // DBQuery writes the same store the offline screens read, so the screen can be fed without
        // any request.
        DBQuery db = DBQuery.with(Robolectric.buildActivity(Activity.class).get());
        // quiz id, status row (null: none, else answered), saved clock
        Object[][] states = {{"q1", null, "0:5:0"}, {"q2", true, "0:5:0"}, {"q3", false, "0:5:0"}, {"q4", false, "00:00:00"}};
        List<quizDetailList> quizzes = new ArrayList<>();
        for (Object[] state : states) {
            quizDetailList quiz = new quizDetailList();
            quiz.setCat_id("7");
            quiz.setSub_cat_id("8");
            quiz.setQz_id((String) state[0]);
            quizzes.add(quiz);
            subQuizList question = new subQuizList();
            question.setQz_id((String) state[0]);
            question.setRemainTime((String) state[2]);
            db.realmInsertSubQuizList(question);
            if (state[1] != null) {
                // Only quizzes with a non-null second column get a status row, and that column
                // becomes the row's last argument.
                db.realmInsert(new QuizCategoryStatus((String) state[0], true, false, (Boolean) state[1]));
            }
        }
        // The quiz list is stored in one call after the loop, once every question and status row
        // exists.
        db.realmInsertList(quizzes);
        // Offline, the detail screen has only the stored rows to list.
        goOffline();

        // The cid and mid extras are the same 7 and 8 set on every seeded quiz.
        QuizCategoryDetailActivity activity = open(QuizCategoryDetailActivity.class, "cid", "7", "mid", "8", "title", "t");
        RecyclerView list = activity.findViewById(R.id.rvCategoryList);
        String[] labels = {"download", "See Result", "Resume", "Attempt"};
        for (int i = 0; i < labels.length; i++) {
            // Rows are expected in insertion order, q1 to q4.
            assertEquals(labels[i], text(row(list, i), R.id.tvStatus));
        }
    }

    @Test
    public void savedClockIsReadAndTakenTimeIsTheQuizTimeLessTheClock() throws Exception {
        // The saved clock 1:2:3 is 3600 + 120 + 3 = 3723 seconds left on quiz 201.
        DBQuery.with(download()).realmUpdateTime("201", "1:2:3");
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, QuizFlowTest.quizIntent()
                .putExtra("time", "01:30:00")).setup().get();
        // The first tick may come a moment after the start, so the clock shows 1:2:3 or 1:2:2.
        long clock = QuizFlowTest.seconds(text(activity.getWindow().getDecorView(), R.id.tvTime));
        assertTrue(clock == 3723 || clock == 3722);
        Dialog dialog = submit(activity);
        // The quiz time is shown exactly as passed in the intent.
        assertEquals("01:30:00", text(dialog.getWindow().getDecorView(), R.id.tvQuizTime));
        // Taken time is 01:30:00 (5400 s) less the clock: 5400 - 3723 = 1677 s, shown as 0:27:57.
        // If one tick has passed, 5400 - 3722 = 1678 s, shown as 0:27:58.
        assertEquals(clock == 3723 ? "0:27:57" : "0:27:58", text(dialog.getWindow().getDecorView(), R.id.tvQuizTimeTaken));
    }

    @Test
    public void skippedQuestionsCountNothingAndAWrongOneCostsAQuarter() throws Exception {
        // The score is later looked up by this user's id, so a signed-in user is needed.
        ResponseRegister user = signIn("Asha", "asha@example.com");
        download();
        // Two questions answered "A" and the third left unanswered.
        QuestionActivity activity = answer("A", "A", null).get();
        Dialog dialog = submit(activity);
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.tvQuizTotalQuestion));
        // The skipped question is left out of the attempted count.
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.tvQuizAttemptedQuestion));
        // Submitting from the dialog sends the result. awaitLoaded blocks until the progress
        // overlay hides, so the server has the score before it is read.
        dialog.findViewById(R.id.btnSubmitQuiz).performClick();
        awaitLoaded(activity);
        // One right answer (+1), one wrong (-0.25) and one skip (0) give 0.75.
        assertEquals("0.75", score(user.userId).score);
    }

    @Test
    public void refreshedListsKeepOneCopyEachForTheOfflineScreens() throws Exception {
        // Every screen is fetched online twice. A store that appended on refresh would list each
        // list twice afterwards.
        for (int i = 0; i < 2; i++) {
            open(QuizCategoryActivity.class);
            open(QuizSubCategoryActivity.class, "cid", "25", "title", "t");
            open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t");
        }
        // Category 38 is fetched once, to check that its stored sub-list sits beside category 25's
        // and is not replaced by it.
        open(QuizSubCategoryActivity.class, "cid", "38", "title", "t");
        goOffline();
        assertEquals(4, count(open(QuizCategoryActivity.class), R.id.rvCategoryList));
        assertEquals(2, count(open(QuizSubCategoryActivity.class, "cid", "25", "title", "t"), R.id.rvSubCategoryList));
        assertEquals(2, count(open(QuizSubCategoryActivity.class, "cid", "38", "title", "t"), R.id.rvSubCategoryList));
        assertEquals(1, count(open(QuizCategoryDetailActivity.class, "cid", "25", "mid", "101", "title", "t"), R.id.rvCategoryList));
    }

    private static int count(Activity activity, int listId) {
        // Counts what the adapter holds, not what is laid out on screen.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }
}

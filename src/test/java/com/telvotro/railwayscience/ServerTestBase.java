/*
 * Base for the Robolectric tests. Before each test it empties the stored quiz, news and
 * notification tables, starts a QuizServer and routes the app's HTTP traffic to it. After each
 * test it removes the routing and stops the server. Subclasses get helpers to register and sign in
 * through the app's own API, cut the network, and run the main looper until a screen settles. They
 * can also read view texts, press OK on an alert and lay out list rows.
 */
package com.telvotro.railwayscience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.WS.Response.CurrentAffairList;
import com.telvotro.railwayscience.WS.Response.News;
import com.telvotro.railwayscience.WS.Response.NotificationList;
import com.telvotro.railwayscience.WS.Response.QuizCategoryStatus;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.Response.quizDetailList;
import com.telvotro.railwayscience.WS.Response.quizcategoryList;
import com.telvotro.railwayscience.WS.Response.subCatList;
import com.telvotro.railwayscience.WS.Response.subQuizList;
import com.telvotro.railwayscience.WS.RestApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import quizserver.QuizServer;

/**
 * Runs each test against a fresh server stand-in reached through the JVM proxy properties, with
 * an empty offline store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * Set in startServer before each test and stopped in stopServer after it.
     */
    protected QuizServer server;

    @Before
    public void startServer() throws Exception {
        // Clearing every stored table keeps rows from an earlier test out of offline screens and
        // out of counts.
        for (Class cls : new Class[]{quizcategoryList.class, subCatList.class, quizDetailList.class, subQuizList.class,
                QuizCategoryStatus.class, News.class, CurrentAffairList.class, NotificationList.class}) {
            Realm.getDefaultInstance().delete(cls);
        }
        server = QuizServer.start();
        useServer(server.port());
    }

    @After
    public void stopServer() {
        // The properties are removed before the server stops, so nothing later in this JVM is
        // routed to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    protected static void useServer(int port) {
        // The JVM's default proxy selector reads these properties, so plain HTTP requests go to
        // this local port whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a user through the app's API and stores it as the signed-in user.
     */
    protected static ResponseRegister signIn(String name, String email) throws Exception {
        // Storing the id, name and email afterwards is what makes screens treat the user as signed
        // in.
        ResponseRegister user = register(name, email);
        PreferenceUtils preferenceUtils = new PreferenceUtils(context());
        preferenceUtils.setUserId(user.userId);
        preferenceUtils.setUserName(user.userName);
        preferenceUtils.setUserEmail(user.userEmail);
        return user;
    }

    protected static ResponseRegister register(String name, String email) throws Exception {
        MediaType text = MediaType.parse("text/plain");
        // execute() runs the call synchronously on the test thread, with fixed password, phone and
        // device parts.
        ResponseRegister user = RestApi.createAPI().getRegister(RequestBody.create(text, name),
                RequestBody.create(text, email), RequestBody.create(text, "secret1"),
                RequestBody.create(text, "9876543210"), RequestBody.create(text, "device"), null).execute().body();
        // The check is on the code inside the response body, not on the HTTP status.
        assertEquals(200, user.code);
        return user;
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, code that checks getActiveNetworkInfo sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Idling runs what is already posted, and the sleep gives background threads time to
            // post network answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the condition holds runs anything posted meanwhile, so callers see a
        // settled screen. With a condition that is already true, the loop is skipped and only this
        // idle runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the screen's request to end: its progress overlay is hidden again.
     */
    protected static void awaitLoaded(View root) throws InterruptedException {
        // The overlay is looked up once. A screen without R.id.progressbar fails inside the lambda
        // with a NullPointerException.
        View progressbar = root.findViewById(R.id.progressbar);
        await(() -> progressbar.getVisibility() == View.GONE);
    }

    protected static void awaitLoaded(Activity activity) throws InterruptedException {
        awaitLoaded(activity.getWindow().getDecorView());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Presses OK on the alert that shows and returns its message.
     */
    protected static String clickOk() throws InterruptedException {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = text(alert.getWindow().getDecorView(), android.R.id.message);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so this only idles the main looper once to run what the
        // click posted.
        await(() -> true);
        return message;
    }

    protected static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list has bound no rows, and the lookup below
        // returns null. The 4000-pixel height leaves room for the rows tests ask for.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

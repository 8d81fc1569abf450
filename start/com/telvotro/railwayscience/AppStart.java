/*
 * Starts a QuizServer and routes HTTP to it. If start.user names someone, it registers and stores
 * that user first. It then walks from the launch intent through the screens each one starts and
 * prints the last one reached. Each hop is set up and its looper idled before its next started
 * intent is read. The walk ends when a screen starts nothing or after five hops. The finally block
 * removes the routing and stops the server whether printing worked or not.
 */
package com.telvotro.railwayscience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.RestApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import quizserver.QuizServer;

/**
 * The start command, not a test: starts the server stand-in on a loopback port, points the app's
 * hard-coded host at it through the JVM proxy properties, starts the manifest's launcher activity
 * under Robolectric (the app's host here), follows the activities it starts and prints the screen
 * that shows and its visible texts. With -Dstart.user=NAME it first registers NAME through the
 * app's API and stores the user, as the registration screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        QuizServer server = QuizServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.port()));
        try {
            Context context = RuntimeEnvironment.getApplication();
            String user = System.getProperty("start.user");
            // An empty start.user is treated like no user at all.
            if (user != null && !user.isEmpty()) {
                register(context, user);
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            // The hop cap stops a chain of screens that keep starting each other. A launcher that
            // forwards once and finishes takes two hops.
            for (int hops = 0; intent != null && hops < 5; hops++) {
                // The started intent is passed on, so its extras reach the next screen. A
                // component that is not an Activity fails in asSubclass with a ClassCastException.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                idle();
                // Null when this screen started nothing, which ends the walk on this screen.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so only one still showing is printed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    private static void register(Context context, String name) throws Exception {
        MediaType text = MediaType.parse("text/plain");
        String email = name.toLowerCase().replaceAll("[^a-z0-9]", "") + "@example.com";
        ResponseRegister answer = RestApi.createAPI().getRegister(RequestBody.create(text, name),
                RequestBody.create(text, email), RequestBody.create(text, "secret1"),
                RequestBody.create(text, "9876543210"), RequestBody.create(text, "start"), null).execute().body();
        // Unlike ServerTestBase.register, the reply code is not checked; the server's message is
        // printed instead.
        System.out.println("Registered " + name + " <" + email + ">: " + answer.message);
        PreferenceUtils preferenceUtils = new PreferenceUtils(context);
        preferenceUtils.setUserId(answer.userId);
        preferenceUtils.setUserName(answer.userName);
        preferenceUtils.setUserEmail(answer.userEmail);
        // The image is stored as well, on top of the three fields signIn stores.
        preferenceUtils.setUserImage(answer.userImage);
    }

    /**
     * Lets the main looper run what the screen posted, network answers included.
     */
    private static void idle() throws InterruptedException {
        // A fixed 20 rounds of 50 ms, about one second. An answer that arrives later is not in the
        // printout.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text is printed as is, and an empty field prints its hint in brackets. An empty
            // field with no hint prints nothing.
            if (textView.getText().length() > 0) {
                System.out.println("  " + textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests of registration, profile display and editing, password change, and replies
 * that arrive late. Screens are built with Robolectric, buttons are clicked through findViewById,
 * and the main looper is idled so that Retrofit callbacks run. RestApi is also called directly to
 * check what the server stored. Gallery picks resolve through MediaProvider under the media.test
 * authority, whose answer is set by its static path field before each form is built.
 */
package com.telvotro.railwayscience;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.telvotro.railwayscience.Activity.EditProfileActivity;
import com.telvotro.railwayscience.Activity.MainActivity;
import com.telvotro.railwayscience.Activity.RegisterActivity;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.Fragment.DashboardFragment;
import com.telvotro.railwayscience.WS.Response.ResponseUserProfile;
import com.telvotro.railwayscience.WS.RestApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AccountTest extends ServerTestBase {

    /**
     * Bytes written as the picked image. The upload check downloads the stored image and compares
     * it byte for byte.
     */
    private static final byte[] FACE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};

    @Test
    public void registeringWithAGalleryImageStoresTheUserAndOpensTheDashboard() throws Exception {
        // The form comes back with an image already picked and every field valid, so the click
        // goes straight to the request.
        RegisterActivity activity = registerForm("Asha", "asha@example.com");
        activity.findViewById(R.id.btnRegister).performClick();
        awaitLoaded(activity);

        // Success starts MainActivity, and getNextStartedActivity returns the intent that the
        // activity started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceUtils user = new PreferenceUtils(activity);
        assertEquals("Asha", user.getUserName());
        assertEquals("asha@example.com", user.getUserEmail());
        // The stored image is a URL, and fetching it shows that the gallery file reached the
        // server unchanged.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(user.getUserImage()).build()).execute().body().bytes();
        assertArrayEquals(FACE, uploaded);
        ResponseUserProfile profile = RestApi.createAPI().getUserProfile(user.getUserId()).execute().body();
        assertEquals("Asha", profile.userName);

        // A second registration with the same email must be refused: the alert names the email or
        // says "already", the form stays open, and the stored user keeps the first name.
        RegisterActivity again = registerForm("Asha Two", "asha@example.com");
        again.findViewById(R.id.btnRegister).performClick();
        awaitLoaded(again);
        String refusal = clickOk();
        assertTrue(refusal, refusal.contains("asha@example.com") || refusal.toLowerCase().contains("already"));
        assertFalse(again.isFinishing());
        assertEquals("Asha", new PreferenceUtils(again).getUserName());
    }

    @Test
    public void anImageFromAProviderWithoutFilePathsCanBePicked() throws Exception {
        // MediaProvider answers with only a display name column, so no file path is found. The
        // form is never submitted, so this checks only that the pick leaves the form open.
        RegisterActivity activity = registerForm("Asha", "asha@example.com", null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationShowsOneErrorAtATimeInFieldOrder() throws Exception {
        // No image is picked here, so once every field passes, the last click reaches the image
        // check.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int name = R.id.edtUserName, email = R.id.edtUserEmail, contact = R.id.edtUserContactNo;
        int password = R.id.edtUserPassword, confirm = R.id.edtUserRePassword;
        Object[][] steps = {
                // the field typed in before pressing Register, its text, the field showing the error, the error
                {name, "", name, "Please enter name."},
                {name, "Asha", email, "Please enter email."},
                {email, "asha@example", email, "Please enter valid email."},
                {email, "asha@example.com", contact, "Please enter contact no."},
                {contact, "9876543210", password, "Please enter password."},
                {password, "abc", confirm, "please enter confirm password."},
                {confirm, "abc", password, "Password must have at least 6 characters."},
                {password, "secret1", confirm, "Password and confirm password must be same"},
        };
        // Each step sets one field and leaves the earlier ones, so the error lands on the first
        // field whose check still fails. For example, password "abc" with an empty confirm stops
        // at confirm, and after confirm "abc" matches, the length check on the password fails
        // next.
        for (Object[] step : steps) {
            ((EditText) activity.findViewById((int) step[0])).setText((String) step[1]);
            activity.findViewById(R.id.btnRegister).performClick();
            assertEquals(step[3], String.valueOf(((EditText) activity.findViewById((int) step[2])).getError()));
        }
        ((EditText) activity.findViewById(confirm)).setText("secret1");
        activity.findViewById(R.id.btnRegister).performClick();
        // With every field valid and no image picked, the refusal comes as an alert, and clickOk
        // returns its message.
        assertEquals("Please select your profile image.", clickOk());
    }

    @Test
    public void profileShowsTheUserAndEditingUpdatesServerAndStoredUser() throws Exception {
        signIn("Asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_profile);
        // Lets the menu's fragment transaction run before the container is read.
        await(() -> true);
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        awaitLoaded(profile);
        assertEquals("Asha", text(profile, R.id.edtUserName));
        assertEquals("asha@example.com", text(profile, R.id.edtUserEmail));
        // PreferenceUtils has no contact key, so this value comes from the profile reply.
        assertEquals("9876543210", text(profile, R.id.edtUserContactNo));

        profile.findViewById(R.id.ivEdit).performClick();
        // ivEdit starts EditProfileActivity, and that intent is replayed to build the screen.
        Intent edit = shadowOf(main).getNextStartedActivity();
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        assertEquals("Asha", text(activity.getWindow().getDecorView(), R.id.edtUserName));
        ((EditText) activity.findViewById(R.id.edtUserName)).setText("Asha Verma");
        ((EditText) activity.findViewById(R.id.edtUserEmail)).setText("asha.verma@example.com");
        activity.findViewById(R.id.btnUpdate).performClick();
        // The edit screen does not fill the contact field, so the first Update stops at that check
        // and sends no request.
        assertEquals("Please enter contact no.", String.valueOf(((EditText) activity.findViewById(R.id.edtUserContactNo)).getError()));
        ((EditText) activity.findViewById(R.id.edtUserContactNo)).setText("9000000001");
        activity.findViewById(R.id.btnUpdate).performClick();
        awaitLoaded(activity);

        // A success reply calls finish, and the stored user then holds the new values. The contact
        // number is checked on the server, since PreferenceUtils keeps none.
        assertTrue(activity.isFinishing());
        PreferenceUtils user = new PreferenceUtils(activity);
        assertEquals("Asha Verma", user.getUserName());
        assertEquals("asha.verma@example.com", user.getUserEmail());
        ResponseUserProfile stored = RestApi.createAPI().getUserProfile(user.getUserId()).execute().body();
        assertEquals("9000000001", stored.userPhone);
    }

    @Test
    public void changePasswordChecksInOrderThenAsksTheServer() throws Exception {
        signIn("Asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_change_password);
        await(() -> true);
        View form = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        String[][] steps = {
                // old, new, confirm, the field that shows the error, the error
                {"", "", "", "old", "Please enter old password."},
                {"secret1", "secret1", "", "new", "New password should be different than old password."},
                {"secret1", "newpass1", "other11", "confirm", "New password and confirm password must be same."},
                {"secret1", "abc", "abc", "new", "Password must have at least 6 characters."},
        };
        // Each row refills all three fields, so the rows are independent. Their order traces the
        // checks: empty old first, then new equal to old, then a mismatch, and only then the
        // length, since "abc" in both fields passes the match but fails the length.
        for (String[] step : steps) {
            fill(form, step[0], step[1], step[2]);
            form.findViewById(R.id.btnChangePassword).performClick();
            int errorField = step[3].equals("old") ? R.id.edtOldPassword : step[3].equals("new") ? R.id.edtNewPassword : R.id.edtConfirmPassword;
            assertEquals(step[4], String.valueOf(((EditText) form.findViewById(errorField)).getError()));
        }

        // A wrong old password passes the local checks. The server's refusal comes as an alert,
        // and the fields are left as typed.
        fill(form, "wrong12", "newpass1", "newpass1");
        form.findViewById(R.id.btnChangePassword).performClick();
        awaitLoaded(form);
        assertTrue(clickOk().length() > 0);
        assertEquals("wrong12", text(form, R.id.edtOldPassword));

        fill(form, "secret1", "newpass1", "newpass1");
        form.findViewById(R.id.btnChangePassword).performClick();
        awaitLoaded(form);
        // On success the old password field is cleared, and a login with the new password returns
        // code 200.
        assertEquals("", text(form, R.id.edtOldPassword));
        assertEquals(200, RestApi.createAPI().getLogin("asha@example.com", "newpass1", "d").execute().body().code);
    }

    @Test
    public void profileAndPasswordRepliesAfterLeavingTheScreenAreDropped() throws Exception {
        signIn("Asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First pass: the profile request is still in flight against the working server when the
        // dashboard replaces the profile.
        leaveProfile(main);

        // ServerSocket(0) takes a free port, and closing it leaves nothing listening there. Later
        // requests then fail with a connection error, and onFailure runs after their screens are
        // gone.
        try (ServerSocket closed = new ServerSocket(0)) {
            useServer(closed.getLocalPort());
        }
        leaveProfile(main);
        // The password request is sent, then the dashboard replaces the form before the failure
        // arrives.
        shadowOf(main).clickMenuItem(R.id.action_change_password);
        await(() -> true);
        View form = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        fill(form, "secret1", "newpass1", "newpass1");
        form.findViewById(R.id.btnChangePassword).performClick();
        shadowOf(main).clickMenuItem(R.id.action_dashboard);
        letRepliesArrive();
        // Passing means the late callbacks neither crashed nor swapped the container's fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    /**
     * Opens the profile, whose request starts, and goes to the dashboard before the reply comes.
     */
    private static void leaveProfile(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.action_profile);
        shadowOf(main).clickMenuItem(R.id.action_dashboard);
        letRepliesArrive();
    }

    private static void letRepliesArrive() throws InterruptedException {
        // 100 rounds of 20 ms give about two seconds for network replies. The main looper is idled
        // each round so that callbacks queued from other threads run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void fill(View form, String old, String next, String confirm) {
        ((EditText) form.findViewById(R.id.edtOldPassword)).setText(old);
        ((EditText) form.findViewById(R.id.edtNewPassword)).setText(next);
        ((EditText) form.findViewById(R.id.edtConfirmPassword)).setText(confirm);
    }

    /**
     * The registration form filled in, with a profile image picked from the gallery: the test's
     * provider stands in for the media store and answers the image's file path and type.
     */
    private static RegisterActivity registerForm(String name, String email) throws Exception {
        // The image file lives in the app's cache dir, which is where the provider's path answer
        // points.
        File image = new File(context().getCacheDir(), "face.png");
        Files.write(image.toPath(), FACE);
        return registerForm(name, email, image.getPath());
    }

    /**
     * The same, with the provider answering path as the image's file path, or without a file path
     * column when path is null.
     */
    private static RegisterActivity registerForm(String name, String email, String path) throws Exception {
        // Static because Robolectric creates the provider instance itself. query reads it on each
        // call, so it must be set before the pick.
        MediaProvider.path = path;
        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        // With the permission granted, the image tap skips the permission request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.ivProfileImage).performClick();
        // The tap first shows a list dialog, and its first item leads to the gallery pick checked
        // below.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(options.getListView()).performItemClick(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1011, pick.requestCode);
        // The result carries a content URI under the test provider's authority, which the activity
        // resolves through MediaProvider.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media.test/images/1")));

        ((EditText) activity.findViewById(R.id.edtUserName)).setText(name);
        ((EditText) activity.findViewById(R.id.edtUserEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtUserContactNo)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.edtUserPassword)).setText("secret1");
        ((EditText) activity.findViewById(R.id.edtUserRePassword)).setText("secret1");
        return activity;
    }

    public static class MediaProvider extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets one row: a DATA column holding path, or, when path is null, only a
            // DISPLAY_NAME column, so a DATA lookup finds no column.
            MatrixCursor cursor = new MatrixCursor(new String[]{path == null ? MediaStore.MediaColumns.DISPLAY_NAME : MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path == null ? "face.png" : path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // A fixed type keeps the activity's MIME type lookup from returning null.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

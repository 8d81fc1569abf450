/*
 * Drives the content screens in Robolectric against the test server: dashboard tiles, books,
 * current affairs, news, notifications, about, chat rooms, PDF books, the privacy page and the
 * push receiver. Screens are opened through QuizFlowTest.open. Started activities are read back
 * with getNextStartedActivity, and asynchronous results are waited for with the base class's
 * await. The three list screens share one helper. It first points the app at a throwaway local
 * server that returns empty lists, then at the seeded server, and then goes offline to check the
 * cache.
 */
package com.telvotro.railwayscience;

import static com.telvotro.railwayscience.QuizFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telvotro.railwayscience.Activity.AboutUsActivity;
import com.telvotro.railwayscience.Activity.ChatListActivity;
import com.telvotro.railwayscience.Activity.CurrentAffairsActivity;
import com.telvotro.railwayscience.Activity.MainActivity;
import com.telvotro.railwayscience.Activity.NewsListActivity;
import com.telvotro.railwayscience.Activity.NotificationActivity;
import com.telvotro.railwayscience.Activity.QuizCategoryActivity;
import com.telvotro.railwayscience.Activity.QuizSubCategoryActivity;
import com.telvotro.railwayscience.Book.PDFBooks;
import com.telvotro.railwayscience.Book.PrivacyPolicy;
import com.telvotro.railwayscience.Service.NotificationReceiver;
import com.telvotro.railwayscience.WS.RestApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ContentTest extends ServerTestBase {

    @Test
    public void dashboardTilesAndBooksOpenTheirScreens() throws Exception {
        signIn("Asha", "asha@example.com");
        // The dashboard is the fragment that MainActivity places in R.id.container, so its tiles
        // are looked up in that fragment's view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dashboard = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Each row holds a tile's view id, the screen it must start and the "cid" extra that
        // screen must receive, or null where none is sent. For example, clicking JeevVigyan must
        // start QuizSubCategoryActivity with cid "38".
        Object[][] tiles = {{R.id.llQuiz, QuizCategoryActivity.class, null}, {R.id.llCurrentAffairs, CurrentAffairsActivity.class, null},
                {R.id.llQuizpage, QuizSubCategoryActivity.class, "25"}, {R.id.JeevVigyan, QuizSubCategoryActivity.class, "38"},
                {R.id.RasayanVigyan, QuizSubCategoryActivity.class, "40"}, {R.id.BhautikVigyan, QuizSubCategoryActivity.class, "39"},
                {R.id.AboutApp, AboutUsActivity.class, null}};
        for (Object[] tile : tiles) {
            dashboard.findViewById((int) tile[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each tile's check sees only
            // the intent from its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("cid"));
        }
        dashboard.findViewById(R.id.MoreAppsid).performClick();
        // MoreApps goes straight to the store's search URI.
        assertEquals("market://search?q=pub:Sample+Publisher", shadowOf(main).getNextStartedActivity().getDataString());

        // With no store app the rate tile falls back to the store's web page.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.telvotro.railwayscience");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The store intent then fails, and only the web intent, given a
        // resolver just above, can start.
        shadowOf(main.getApplication()).checkActivities(true);
        dashboard.findViewById(R.id.llSettings).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());

        RecyclerView books = dashboard.findViewById(R.id.bookName);
        // The seeded book list holds 25 titles.
        assertEquals(25, books.getAdapter().getItemCount());
        // Row 11 is the twelfth book, whose title the PDF test below pairs with "12.pdf".
        row(books, 11).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFBooks.class.getName(), book.getComponent().getClassName());
        assertEquals("रसायन विज्ञान भाग 3", book.getStringExtra("booktitle"));
    }

    @Test
    public void currentAffairsAreShownCachedAndEmptyShowsNoData() throws Exception {
        // The three list screens are checked by one helper. Each passes its list's view id and the
        // title expected on the first seeded row.
        showsCachesAndEmpties(CurrentAffairsActivity.class, R.id.rvCurrentAffairs, "चंद्रयान-3");
    }

    @Test
    public void newsIsShownCachedAndEmptyShowsNoData() throws Exception {
        showsCachesAndEmpties(NewsListActivity.class, R.id.rvNews, "विज्ञान के नए अभ्यास प्रश्न जोड़े गए");
    }

    @Test
    public void notificationsAreShownCachedAndEmptyShowsNoData() throws Exception {
        showsCachesAndEmpties(NotificationActivity.class, R.id.rvNotification, "नई क्विज़ उपलब्ध");
    }

    @Test
    public void aboutUsLoadsTheServersPage() throws Exception {
        AboutUsActivity activity = open(AboutUsActivity.class);
        // The expected HTML is fetched through the API itself, so the test holds whatever about
        // page the server serves rather than a fixed copy.
        String page = RestApi.createAPI().getAboutUs().execute().body().aboutus_detail.description;
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void chatRoomsAreListedAndATopicIsNeededToCreateOne() throws Exception {
        signIn("Asha", "asha@example.com");
        ChatListActivity activity = open(ChatListActivity.class);
        RecyclerView rooms = activity.findViewById(R.id.rvChatList);
        // The seed holds two rooms. Row 1, the second, must show its topic.
        assertEquals(2, rooms.getAdapter().getItemCount());
        assertEquals("Railway exam doubts", text(row(rooms, 1), R.id.tvTopic));

        activity.findViewById(R.id.createChatRoom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText topic = dialog.findViewById(R.id.edtTopic);
        // Submitting with an empty topic must only set the enter_topic error on the field.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.enter_topic), String.valueOf(topic.getError()));
        topic.setText("Signals");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Room creation finishes asynchronously, so the test waits until the list has grown from
        // two rows to three.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rvChatList)).getAdapter().getItemCount() == 3);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Signals"));
        // The new room is appended as the third row.
        assertEquals("Signals", text(row(activity.findViewById(R.id.rvChatList), 2), R.id.tvTopic));
    }

    @Test
    public void aBookTitleOpensItsPdfUnderThatHeaderAndBackGoesHome() throws Exception {
        // Each pair is a book title and the asset file that title must open.
        String[][] books = {{"रसायन विज्ञान भाग 3", "12.pdf"}, {"भौतिक विज्ञान भाग 8", "25.pdf"}};
        for (String[] book : books) {
            PDFBooks activity = Robolectric.buildActivity(PDFBooks.class,
                    new Intent(context(), PDFBooks.class).putExtra("booktitle", book[0])).setup().get();
            assertEquals(book[0], text(activity.getWindow().getDecorView(), R.id.tvTitle));
            // The PDF view copies the asset it opens into the cache before rendering it.
            File opened = new File(activity.getCacheDir(), book[1] + "-pdfview.pdf");
            // The cache copy appearing is the sign that the PDF view opened the right asset.
            await(opened::exists);
            activity.findViewById(R.id.ivBack).performClick();
            // Back must start MainActivity and finish this screen, not just finish it.
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void privacyPolicyLoadsTheBundledPage() {
        PrivacyPolicy activity = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // The policy comes from the bundled asset, not from the server.
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPushNoticePostsANotificationAndPlaysTheSound() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // The provider is asked once for each data source a MediaPlayer prepares, so played
        // records every sound started. MediaInfo(300, 0) gives a 300 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        Context context = context();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A broadcast with no extras at all comes first.
        context.sendBroadcast(new Intent(context, NotificationReceiver.class));
        // The condition is already true, so this await only gives the receiver's work a pause to
        // finish.
        await(() -> true);
        // Without text the receiver must post nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // The receiver reads its title and text from the extra stored under the null key.
        context.sendBroadcast(new Intent(context, NotificationReceiver.class).putExtra((String) null, "Quiz 7 is live"));
        await(() -> true);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification is posted on the "default" channel.
        assertEquals("default", notification.getChannelId());
        assertEquals("Quiz 7 is live", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Quiz 7 is live", notification.extras.getString(Notification.EXTRA_TEXT));
        // One sound across both broadcasts means the empty broadcast played none.
        assertEquals(1, played.size());
    }

    /**
     * The screen shows the server's items, shows them again offline from its cache, and shows
     * tvNoData when the server has none.
     */
    private void showsCachesAndEmpties(Class<? extends Activity> screen, int listId, String firstTitle) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // The body carries all three list keys empty, so the same stub serves news, current
            // affairs and notifications.
            byte[] body = "{\"code\":200,\"message\":\"ok\",\"news_list\":[],\"current_affair_list\":[],\"notification_list\":[]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        empty.start();
        useServer(empty.getAddress().getPort());
        try {
            // With an empty list from the server, the screen must show tvNoData.
            assertEquals(View.VISIBLE, open(screen).findViewById(R.id.tvNoData).getVisibility());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the stub bound.
            empty.stop(0);
        }

        // This load runs after the empty one, so the last successful load before going offline is
        // the seeded one.
        useServer(server.port());
        RecyclerView list = open(screen).findViewById(listId);
        assertEquals(2, list.getAdapter().getItemCount());
        // Both seeded screens hold two items. Their first row must show firstTitle.
        assertEquals(firstTitle, text(row(list, 0), R.id.tvTitle));

        goOffline();
        // Offline, the screen must still show the two items from its cache.
        assertEquals(2, ((RecyclerView) open(screen).findViewById(listId)).getAdapter().getItemCount());
    }
}

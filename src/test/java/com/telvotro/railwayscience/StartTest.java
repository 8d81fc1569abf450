/*
 * Checks where the app starts. Without a stored user, MainActivity starts RegisterActivity and
 * finishes. After signIn it shows the dashboard fragment, and each menu item either swaps the
 * fragment in R.id.container or starts another screen. Fragment checks idle the main looper first,
 * so pending fragment transactions have run.
 */
package com.telvotro.railwayscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telvotro.railwayscience.Activity.ChatListActivity;
import com.telvotro.railwayscience.Activity.MainActivity;
import com.telvotro.railwayscience.Activity.NewsListActivity;
import com.telvotro.railwayscience.Activity.NotificationActivity;
import com.telvotro.railwayscience.Activity.RegisterActivity;
import com.telvotro.railwayscience.Book.PrivacyPolicy;
import com.telvotro.railwayscience.Fragment.ChangePasswordFragment;
import com.telvotro.railwayscience.Fragment.DashboardFragment;
import com.telvotro.railwayscience.Fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends ServerTestBase {

    @Test
    public void freshInstallOpensRegistration() {
        // setup() takes the activity through create, start and resume, so any forwarding has
        // happened on return.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInUserSeesDashboardAndMenuReachesEachScreen() throws Exception {
        // Only the stored user id, name and email separate this test from the fresh-install case.
        signIn("Asha", "asha@example.com");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(fragment(activity) instanceof DashboardFragment);

        // The click is dispatched as an options-item selection, as a menu tap would be.
        shadow.clickMenuItem(R.id.action_profile);
        assertTrue(fragment(activity) instanceof ProfileFragment);
        shadow.clickMenuItem(R.id.action_change_password);
        assertTrue(fragment(activity) instanceof ChangePasswordFragment);
        shadow.clickMenuItem(R.id.action_dashboard);
        assertTrue(fragment(activity) instanceof DashboardFragment);

        int[] items = {R.id.action_news, R.id.action_notification, R.id.action_chat_room, R.id.action_privacy_policy};
        Class<?>[] screens = {NewsListActivity.class, NotificationActivity.class, ChatListActivity.class, PrivacyPolicy.class};
        for (int i = 0; i < items.length; i++) {
            shadow.clickMenuItem(items[i]);
            // getNextStartedActivity takes the started intents in order, so each check sees the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static androidx.fragment.app.Fragment fragment(MainActivity activity) throws InterruptedException {
        // Idling first lets a pending fragment transaction commit before the container is looked
        // up.
        await(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}

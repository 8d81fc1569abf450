/*
 * Fragment menu items replace the single fragment in R.id.container without a back stack entry, so
 * Back leaves the activity instead of returning to an earlier fragment. The other items start
 * activities on top and keep the current fragment.
 */
package com.telvotro.railwayscience.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telvotro.railwayscience.Book.PrivacyPolicy;
import com.telvotro.railwayscience.CommonClass.PreferenceUtils;
import com.telvotro.railwayscience.CommonClass.Validate;
import com.telvotro.railwayscience.Fragment.ChangePasswordFragment;
import com.telvotro.railwayscience.Fragment.DashboardFragment;
import com.telvotro.railwayscience.Fragment.ProfileFragment;
import com.telvotro.railwayscience.R;

/**
 * The launcher. With no stored user id it sends the user to registration; otherwise it shows the
 * dashboard, and its menu reaches the profile, change password, news, notifications, chat rooms
 * and the privacy policy.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validate.isNull also treats a blank id as signed out. The return skips setContentView,
        // so no layout is built for a screen that is already finishing.
        if (Validate.isNull(new PreferenceUtils(this).getUserId())) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown fragment itself, and adding a
        // dashboard here again would replace it.
        if (savedInstanceState == null) {
            showFragment(new DashboardFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true, which marks the menu event as consumed.
        switch (item.getItemId()) {
            case R.id.action_dashboard:
                showFragment(new DashboardFragment());
                break;
            case R.id.action_profile:
                showFragment(new ProfileFragment());
                break;
            case R.id.action_change_password:
                showFragment(new ChangePasswordFragment());
                break;
            case R.id.action_news:
                startActivity(new Intent(this, NewsListActivity.class));
                break;
            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.action_chat_room:
                startActivity(new Intent(this, ChatListActivity.class));
                break;
            case R.id.action_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicy.class));
                break;
            // Unknown items go to the superclass, and its result is returned instead of true.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        // commit is asynchronous, so the new fragment's view exists only after the main loop runs
        // the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

/*
 * Wraps one Activity. isOnline asks the system connectivity service, showAlert builds an AppCompat
 * dialog whose only OK button just dismisses it, and showToast shows a short toast from a string
 * or a resource id.
 */
package com.telvotro.railwayscience.CommonClass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Helpers every screen shares: the connectivity check, an OK alert and toasts.
 */
public class CommonClass {

    private final Activity activity;

    public CommonClass(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of throwing.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showAlert(String message) {
        // Needs a live activity window, and the AppCompat builder also needs an AppCompat theme.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Reads and writes the signed-in user's id, name, email and image under fixed keys in the private
 * preferences file named "user". MainActivity treats a null or blank id as signed out.
 */
package com.telvotro.railwayscience.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's fields, kept in the app's shared preferences.
 */
public class PreferenceUtils {

    private static final String PREFERENCES = "user";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_IMAGE = "user_image";

    private final SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns null for a key that was never written.
     */
    public String getUserId() {
        return preferences.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // new PreferenceUtils read right afterwards sees the new value.
        preferences.edit().putString(USER_ID, userId).apply();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, null);
    }

    public void setUserName(String userName) {
        preferences.edit().putString(USER_NAME, userName).apply();
    }

    public String getUserEmail() {
        return preferences.getString(USER_EMAIL, null);
    }

    public void setUserEmail(String userEmail) {
        preferences.edit().putString(USER_EMAIL, userEmail).apply();
    }

    public String getUserImage() {
        return preferences.getString(USER_IMAGE, null);
    }

    public void setUserImage(String userImage) {
        preferences.edit().putString(USER_IMAGE, userImage).apply();
    }
}

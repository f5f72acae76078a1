/*
 * Wraps the private SharedPreferences file named userInfo, storing string values under keys the
 * caller chooses.
 */
package com.quarizo.gamebox.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's small values (device id, login) in SharedPreferences.
 */
public class SaveUserInfoManager {

    private final SharedPreferences sharedPreferences;

    private SaveUserInfoManager(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    public static SaveUserInfoManager getInstance(Context context) {
        // Builds a new wrapper on every call; all of them share one file, so a value saved through
        // one is read by the others.
        return new SaveUserInfoManager(context);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String get(String key) {
        // A key never saved returns an empty string.
        return sharedPreferences.getString(key, "");
    }
}

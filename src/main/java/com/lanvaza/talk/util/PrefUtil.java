/*
 * Thin wrapper over one private SharedPreferences file, read and written by key.
 */
package com.lanvaza.talk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the signed-in user, the chosen team, the team server's address and flags.
 */
public class PrefUtil {
    private static final String NAME = "talk_pref";

    private final SharedPreferences preferences;

    public PrefUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a read made right
        // afterwards already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

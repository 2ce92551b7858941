/*
 * Small working replacement of the maker's preferences helper (com.utility is not served): values
 * live in the app's default SharedPreferences, lists as JSON.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.List;

public class PreferencesBase {

    private static PreferencesBase instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferencesBase(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        instance = this;
    }

    /**
     * The instance that was created last, by the application.
     */
    public static PreferencesBase getInstance() {
        return instance;
    }

    protected void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected void save(String key, List<?> value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    protected boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    protected int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Null when nothing is stored under the key.
     */
    protected <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}

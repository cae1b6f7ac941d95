/*
 * Lazily created single holder of the private "app_prefs" preferences, opened through the
 * application context. getInstance is synchronized, so two threads cannot create two instances.
 * Contexts passed on later calls are ignored. putString uses commit, which writes before
 * returning.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences. A missing key reads as "".
 */
public class AppPrefs {
    public static AppPrefs instance;
    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}

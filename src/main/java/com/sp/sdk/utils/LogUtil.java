/*
 * Keeps counters in the app-private preferences file sp_ad_log. saveTimes adds one to any key.
 * logControl prints the three known counters after the model's class name.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Counts ad events on the device and logs the counts under an ad plug-in's tag.
 */
public class LogUtil {

    private static final String PREFS = "sp_ad_log";
    private static final String[] KEYS = {"purchase_times", "register_times", "active_times"};

    public static void saveTimes(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A key that was never saved reads as 0, so its first save stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static void logControl(Object model, String tag, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        StringBuilder counts = new StringBuilder(model.getClass().getSimpleName());
        // Only the three KEYS are printed. A count saved under any other key is kept but never
        // logged. Output looks like "Foo purchase_times=2 register_times=0 active_times=1".
        for (String key : KEYS) {
            counts.append(' ').append(key).append('=').append(prefs.getInt(key, 0));
        }
        Log.d(tag, counts.toString());
    }
}

/*
 * Boolean flags kept in the app-private sp_sdk preferences file. They are read with a caller's
 * default and written with apply, which updates memory at once and writes to disk asynchronously.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XPreferenceUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sp_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getPreference(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setPreference(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}

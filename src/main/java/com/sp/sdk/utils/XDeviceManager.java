/*
 * Returns the app's label, resolved from its application info through the package manager.
 */
package com.sp.sdk.utils;

import android.content.Context;

public class XDeviceManager {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}

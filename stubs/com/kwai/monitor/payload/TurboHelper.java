/*
 * Stand-in for Kuaishou's monitor SDK, which is not served here. The channel it reads from the APK is read
 * from the manifest meta-data KS_CHANNEL instead; null when absent.
 */
package com.kwai.monitor.payload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TurboHelper {

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("KS_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

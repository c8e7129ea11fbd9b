/*
 * Stand-in for ByteDance's Hume SDK, which is not served here. The channel it reads from the APK is read
 * from the manifest meta-data HUME_CHANNEL instead; null when absent.
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class HumeSDK {

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("HUME_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Stand-in for Walle's channel reader, which is not served here. The channel it reads from the
 * APK's signing block is read from the manifest meta-data WALLE_CHANNEL instead.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? defaultChannel : meta.getString("WALLE_CHANNEL", defaultChannel);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultChannel;
        }
    }
}

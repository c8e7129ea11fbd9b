/*
 * Reads the GDT_CHANNEL string from the app's manifest meta-data.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GDTReaderUtil {

    /**
     * The GDT channel stamped into the app's manifest meta-data, or null when there is none.
     */
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, hence the check. A
            // non-string GDT_CHANNEL value also gives null, because Bundle.getString returns null
            // on a type mismatch.
            return meta == null ? null : meta.getString("GDT_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

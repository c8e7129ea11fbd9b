/*
 * Stand-in for the YSDK (Tencent's login SDK), which is not served here: it logs the calls.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class YSDKApi {

    public static void onCreate(Activity activity) {
        Log.d("YSDK", "onCreate " + activity.getClass().getName());
    }

    public static void handleIntent(Intent intent) {
        Log.d("YSDK", "handleIntent " + intent);
    }
}

/*
 * Stand-in for the TapTap module (TapTap's SDK is not served here): it logs the share and
 * answers 0.
 */
package com.plugin.mod.tap;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.TapSystem;

import org.json.JSONObject;

public class TapManager implements TapSystem {

    @Override
    public void init(Context context, String clientId, String clientToken) {
        Log.d("TapManager", "init " + clientId);
    }

    @Override
    public void tapShare(Context context, JSONObject params, Callback callback) {
        Log.d("TapManager", "tapShare " + params);
        callback.onResult(0, "tapShare");
    }
}

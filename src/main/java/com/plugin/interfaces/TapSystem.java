/*
 * Contract of the TapTap plug-in. It is initialised with a client id and a token, shares from JSON
 * parameters through tapShare, and answers with a code and a message.
 */
package com.plugin.interfaces;

import android.content.Context;

import org.json.JSONObject;

/**
 * The TapTap module, loaded by name by TapApi.
 */
public interface TapSystem {
    void init(Context context, String clientId, String clientToken);
    void tapShare(Context context, JSONObject params, Callback callback);

    interface Callback {
        void onResult(int code, String message);
    }
}

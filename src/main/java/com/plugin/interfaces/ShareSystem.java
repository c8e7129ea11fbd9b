/*
 * Contract of a share plug-in. It is initialised with a client id and a token, shares from a JSON
 * object of parameters, and answers through its Callback with a code and a message.
 */
package com.plugin.interfaces;

import android.content.Context;

import org.json.JSONObject;

/**
 * The share module, loaded by name by ShareApi.
 */
public interface ShareSystem {
    void init(Context context, String clientId, String clientToken);
    void systemShare(Context context, JSONObject params, Callback callback);

    interface Callback {
        void onResult(int code, String message);
    }
}

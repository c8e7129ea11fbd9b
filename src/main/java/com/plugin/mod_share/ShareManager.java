/*
 * Implements ShareSystem with Android's own share sheet. systemShare builds a text/plain send
 * intent from the params' "text" and starts a chooser titled with "title"; a missing key gives "".
 * init only logs the client id.
 */
package com.plugin.mod_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.plugin.interfaces.ShareSystem;

import org.json.JSONObject;

/**
 * System share: Android's share sheet with the text of the params.
 */
public class ShareManager implements ShareSystem {

    @Override
    public void init(Context context, String clientId, String clientToken) {
        Log.d("ShareManager", "init: " + clientId);
    }

    @Override
    public void systemShare(Context context, JSONObject params, Callback callback) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, params.optString("text"));
        Intent chooser = Intent.createChooser(send, params.optString("title"));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws when startActivity runs.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        // The callback fires with code 0 as soon as the chooser starts. This is before the user
        // has picked an app or shared anything.
        callback.onResult(0, "分享成功");
    }
}

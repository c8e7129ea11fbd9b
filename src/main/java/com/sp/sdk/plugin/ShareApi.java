/*
 * Loads an optional share module by reflection and forwards share requests to it, passing the
 * result back through the caller's ExtendCallback. init must succeed first; otherwise systemShare
 * answers at once with an error.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.ShareSystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.logic.Constant;

import org.json.JSONObject;

public class ShareApi {

    private static final String TAP_CLIENT_ID = "TAP_CLIENT_ID";
    private static final String TAP_CLIENT_TOKEN = "TAP_CLIENT_TOKEN";

    private ShareSystem mShareSystem;

    private ShareApi() {
    }

    public static ShareApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        try {
            // The share module reads the same TAP_CLIENT_ID and TAP_CLIENT_TOKEN config keys as
            // TapApi, and their values are passed on unchecked.
            String clientId = MainSDK.getGameConfig().get(TAP_CLIENT_ID);
            String token = MainSDK.getGameConfig().get(TAP_CLIENT_TOKEN);
            mShareSystem = (ShareSystem) Class.forName("com.plugin.mod_share.ShareManager").newInstance();
            mShareSystem.init(context, clientId, token);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Constant.TAG, "share system is not init");
        }
    }

    public void systemShare(Context context, JSONObject params, final ExtendCallback callback) {
        if (mShareSystem != null) {
            // The anonymous callback adapts ShareSystem.Callback to ExtendCallback by copying code
            // and message. callback is invoked in both branches, so it must be non-null.
            mShareSystem.systemShare(context, params, new ShareSystem.Callback() {
                @Override
                public void onResult(int code, String message) {
                    callback.onResult(code, message);
                }
            });
        } else {
            Log.d(Constant.TAG, "share system is not init");
            // Code -1 marks the not-initialized case for this API.
            callback.onResult(-1, "未初始化");
        }
    }


    private static class SingletonHolder {
        private static final ShareApi INSTANCE = new ShareApi();
    }
}

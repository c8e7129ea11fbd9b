/*
 * Loads an optional Tap module by reflection with the client id and token from the game config,
 * and forwards share requests to it, relaying each result to the caller's ExtendCallback.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.TapSystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.logic.Constant;

import org.json.JSONObject;

public class TapApi {

    private static final String TAP_CLIENT_ID = "TAP_CLIENT_ID";
    private static final String TAP_CLIENT_TOKEN = "TAP_CLIENT_TOKEN";

    private TapSystem mTapSystem;

    private TapApi() {
    }

    public static TapApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context){
        try {
            String clientId = MainSDK.getGameConfig().get(TAP_CLIENT_ID);
            String token = MainSDK.getGameConfig().get(TAP_CLIENT_TOKEN);
            // A missing module class is caught below, leaving mTapSystem null.
            mTapSystem = (TapSystem) Class.forName("com.plugin.mod.tap.TapManager").newInstance();
            mTapSystem.init(context,clientId, token);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Constant.TAG, "tap is not init");
        }
    }

    public void tapShare(Context context, JSONObject params, ExtendCallback callback){
        if (mTapSystem != null) {
            // The method reference adapts callback::onResult to the module's callback type,
            // passing code and message through.
            mTapSystem.tapShare(context,params, callback::onResult);
        } else {
            Log.d(Constant.TAG, "bugly is not init");
            // The not-initialized answer uses code 1000, unlike ShareApi's -1, so callers must
            // check each API's code separately.
            callback.onResult(1000,"tap is not init");
        }
    }


    private static class SingletonHolder {
        private static final TapApi INSTANCE = new TapApi();
    }
}

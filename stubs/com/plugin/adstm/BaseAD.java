/*
 * Stand-in base of the ad-attribution modules (the ad networks' SDKs are not served here): every
 * event is logged with its JSON under the module's class name.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.IAdSystem;

import org.json.JSONObject;

import java.util.Arrays;

public abstract class BaseAD implements IAdSystem {

    private final String tag = getClass().getSimpleName();

    private void log(String event, Object data) {
        Log.d(tag, event + " " + data);
    }

    @Override
    public void init(Context context) {
        log("init", context.getPackageName());
    }

    @Override
    public void setOaId(String oaid) {
        log("setOaId", oaid);
    }

    @Override
    public void upGameData(JSONObject json) {
        log("upGameData", json);
    }

    @Override
    public void upPay(double money, JSONObject json) {
        log("upPay " + money, json);
    }

    @Override
    public void upFirstPay(double money, JSONObject json) {
        log("upFirstPay " + money, json);
    }

    @Override
    public void upRegister(String type, String spuid, boolean isSuccess, JSONObject json) {
        log("upRegister " + type + " " + spuid + " " + isSuccess, json);
    }

    @Override
    public void upActive(JSONObject json) {
        log("upActive", json);
    }

    @Override
    public void upUnInstall(JSONObject json) {
        log("upUnInstall", json);
    }

    @Override
    public void uplevel(Activity activity, String level) {
        log("uplevel", level);
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause", activity.getLocalClassName());
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume", activity.getLocalClassName());
    }

    @Override
    public void onExitApp() {
        log("onExitApp", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode, Arrays.toString(permissions));
    }
}

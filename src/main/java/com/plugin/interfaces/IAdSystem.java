/*
 * Contract of an ad-attribution plug-in. It covers setup and an advertising id. It takes reports
 * of game data, payments, first payments, registration, activation, uninstall and level. It also
 * has hooks for activity pause and resume, app exit and permission results.
 */
package com.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * An ad-attribution module, loaded by name by AdSystem.
 */
public interface IAdSystem {
    void init(Context context);
    void setOaId(String oaid);
    void upGameData(JSONObject json);
    void upPay(double money, JSONObject json);
    void upFirstPay(double money, JSONObject json);
    void upRegister(String type, String spuid, boolean isSuccess, JSONObject json);
    void upActive(JSONObject json);
    void upUnInstall(JSONObject json);
    void uplevel(Activity activity, String level);
    void onPause(Activity activity);
    void onResume(Activity activity);
    void onExitApp();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

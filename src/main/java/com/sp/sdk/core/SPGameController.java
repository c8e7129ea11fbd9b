/*
 * A singleton that implements IGameController by forwarding each call to the MainController
 * singleton. Activity creation and new intents are also passed to YSDKApi. onCreate records one
 * activity in a static field and finishes any later activity created while that one is still
 * recorded. onDestroy clears the field when the recorded activity is destroyed, so the next
 * onCreate takes the normal path again.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.GetCertificationInfoCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.PersonalCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.master.IGameController;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;

public class SPGameController implements IGameController {

    /**
     * Holds the activity registered through onCreate. It is assigned only in onCreate's else
     * branch, and cleared when that activity is destroyed.
     */
    private static Activity mActivity;

    /**
     * The private constructor means the holder class creates the only instance.
     */
    private SPGameController() {
    }

    public static SPGameController getInstance() {
        // The JVM initializes the holder class once, on this first access, so every caller
        // receives the same controller object.
        return UserGameSDKHolder.INSTANCE;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, int screenOrientation, InitCallback callback) {
        // MainController's onCreate runs before the duplicate check, so it also runs for an
        // activity that is finished just below.
        MainController.getInstance().onCreate(activity, savedInstanceState, screenOrientation, callback);
        if (mActivity != null && !mActivity.equals(this)) {
            // This branch runs while an earlier activity is still recorded. YSDKApi.onCreate is
            // skipped here and mActivity keeps pointing at the earlier activity.
            Log.d("spgame", "Warning!Reduplicate game activity was detected."
                + "Activity will finish immediately.");
            // The duplicate's launch intent is still handed to YSDKApi before the activity is
            // finished.
            YSDKApi.handleIntent(activity.getIntent());
            activity.finish();
        } else {
            // YSDKApi.onCreate runs before handleIntent, and only then is the activity recorded as
            // the current one.
            YSDKApi.onCreate(activity);
            YSDKApi.handleIntent(activity.getIntent());
            mActivity = activity;
        }
    }

    @Override
    public void login(LoginCallback callback) {
        MainController.getInstance().login(callback);
    }

    @Override
    public void logout() {
        MainController.getInstance().logout();
    }

    @Override
    public void accountLogout() {
        MainController.getInstance().accountLogout();
    }

    @Override
    public void setAccLogoutListener(AccLogoutCallback callback) {
        MainController.getInstance().setAccLogoutListener(callback);
    }

    @Override
    public void setQuestionListener(QuestionCallback callback) {
        MainController.getInstance().setQuestionListener(callback);
    }

    @Override
    public void pay(String amount, String customData, String goodsId, String goodsName, PayCallback callback) {
        // The amount is passed on as the caller's string without parsing or checking here.
        MainController.getInstance().pay(amount, customData, goodsId, goodsName, callback);
    }

    @Override
    public void setLogoutListener(LogoutCallback callback) {
        MainController.getInstance().setLogoutListener(callback);
    }

    @Override
    public void setGameData(GameData gameData,int dataType) {
        // dataType is passed through unchanged; what each value means is decided by
        // MainController.
        MainController.getInstance().setGameData(gameData,dataType);
    }

    @Override
    public void getRewardVideo(RewardVideoCallback callback) {
        MainController.getInstance().getRewardVideo(callback);
    }

    @Override
    public void getBanner(int position) {
        MainController.getInstance().getBanner(position);
    }

    @Override
    public void getUnifiedAD() {
        MainController.getInstance().getUnifiedAD();
    }

    @Override
    public void getFullScreenVideo() {
        MainController.getInstance().getFullScreenVideo();
    }

    @Override
    public void getDrawFeed() {
        MainController.getInstance().getDrawFeed();
    }

    @Override
    public void getPersonalCenter() {
        MainController.getInstance().getPersonalCenter();
    }

    @Override
    public void getPersonalCenter(GameRoleData gameRoleData,PersonalCallback callback) {
        MainController.getInstance().getPersonalCenter(gameRoleData,callback);
    }

    @Override
    public void getPackageCenter() {
        MainController.getInstance().getPackageCenter();
    }

    @Override
    public void getServiceCenter() {
        MainController.getInstance().getServiceCenter();
    }

    /**
     * serverId and type are passed through unchanged.
     */
    @Override
    public void validUser(String serverId, int type) {
        MainController.getInstance().validUser(serverId, type);
    }

    @Override
    public void showCertification(CertificationCallback callback) {
        MainController.getInstance().showCertification(callback);
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback callback) {
        MainController.getInstance().getCertificationInfo(callback);
    }

    @Override
    public void startSurroundingMalls(Activity activity, SPCommonCallback callback) {
        // The caller's activity is passed on instead of the one recorded in onCreate.
        MainController.getInstance().startSurroundingMalls(activity,callback);
    }

    @Override
    public void startWorkWechat(Activity activity, String corpId, String corpUrl, String customInfo, WorkWxCallback callback) {
        MainController.getInstance().startWorkWechat(activity, corpId, corpUrl, customInfo,callback);
    }

    /**
     * Adapts the older GetCertificationInfoCallback shape to CertificationInfoCallback, which is
     * not an interface override here.
     */
    public void getCertificationInfo(final GetCertificationInfoCallback callback) {
        MainController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
            @Override
            public void onResult(int result, int msgCode, String message) {
                if (callback != null) {
                    callback.onResult(result, message);
                }
            }
        });
    }

    @Override
    public void exit(ExitListener listener) {
        MainController.getInstance().exit(listener);
    }

    @Override
    public void extendMethod(Activity activity, String method, JSONObject json, ExtendCallback callback) {
        // The method name and JSON payload are not interpreted here; MainController decides what
        // to do with them.
        MainController.getInstance().extendMethod(activity, method, json, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded so that MainController can handle the screens it started.
        MainController.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed through with their arrays unchanged.
        MainController.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        MainController.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MainController.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MainController.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MainController.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        MainController.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // MainController sees the new intent before YSDKApi handles it, the same order used in
        // onCreate.
        MainController.getInstance().onNewIntent(activity, intent);
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        MainController.getInstance().onBackPressed(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // MainController is notified for every activity, whether or not it is the one recorded.
        MainController.getInstance().onDestroy(activity);
        // This is a reference comparison, so destroying a finished duplicate leaves the recorded
        // activity in place. Clearing the field lets a later onCreate register a new activity
        // instead of finishing it.
        if (activity == mActivity) {
            mActivity = null;
        }
    }

    /**
     * Lazy-holder class: INSTANCE is built only when getInstance first reads it, not when
     * SPGameController itself is loaded.
     */
    private static class UserGameSDKHolder {
        private final static SPGameController INSTANCE = new SPGameController();
    }

}

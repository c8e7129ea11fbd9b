/*
 * Singleton behind IGameController. onCreate stores the game's activity, loads the config and
 * starts the AdSystem, BuglyApi, TapApi and ShareApi plug-ins. Later calls go to SPPlatform, and
 * successful logins, paid orders and role data are also passed on to AdSystem. The stored activity
 * and the listeners set through the set...Listener methods are shared state. So onCreate must run
 * before login, logout, pay, setGameData or exit, which all read mActivity.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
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
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.IGameController;
import com.sp.sdk.platform.SPPlatform;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.BuglyApi;
import com.sp.sdk.plugin.ShareApi;
import com.sp.sdk.plugin.TapApi;
import com.sp.sdk.utils.XPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK core: loads the config, starts the plug-ins and takes the game's calls to the SP
 * platform.
 */
public class MainController implements IGameController {

    /**
     * Set by onCreate before the config is loaded, so it is set even when loading fails; it stays
     * null until onCreate runs.
     */
    private Activity mActivity;
    /**
     * Each listener is optional. The methods that use one skip the call while none is set, and
     * setting a new one replaces the old.
     */
    private LogoutCallback mLogoutCallback;
    private AccLogoutCallback mAccLogoutCallback;
    private QuestionCallback mQuestionCallback;

    /**
     * Private, so the only instance is the one that getInstance returns.
     */
    private MainController() {
    }

    public static MainController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, int screenOrientation, InitCallback callback) {
        mActivity = activity;
        // When a config file can't be read, the callback gets 404 and none of the plug-ins below
        // is started.
        if (!MainSDK.load(activity)) {
            callback.onResult(404, "初始化失败");
            return;
        }
        // The ad channel is read before AdSystem.init. upActive then reports activation on every
        // onCreate, not just the first run.
        AdSystem.getInstance().getAdChannel(activity);
        AdSystem.getInstance().init(activity);
        AdSystem.getInstance().upActive(activity);
        BuglyApi.getInstance().init(activity);
        TapApi.getInstance().init(activity);
        ShareApi.getInstance().init(activity);
        // 200 is sent only after every plug-in init above has returned.
        callback.onResult(200, "初始化成功");
    }

    @Override
    public void login(LoginCallback callback) {
        LoginResult result = SPPlatform.login(mActivity);
        // Status 1 is a signed-in account. Only then is the login-scheme consent stored and the
        // username handed to AdSystem; the callback gets the result in every case.
        if (result.getStatus() == 1) {
            XPreferenceUtil.setPreference(mActivity, Constant.IS_AGREE_LOGIN_SCHEME, true);
            AdSystem.getInstance().setUserUniqueID(result.getUsername());
        }
        callback.onResult(result);
    }

    @Override
    public void logout() {
        // The logout listener is told after SPPlatform.logout returns, whatever that call did.
        SPPlatform.logout(mActivity);
        if (mLogoutCallback != null) {
            mLogoutCallback.onResult();
        }
    }

    @Override
    public void accountLogout() {
        SPPlatform.deleteAccount(mActivity);
        if (mAccLogoutCallback != null) {
            mAccLogoutCallback.onResult(1, "注销成功");
        }
    }

    @Override
    public void setAccLogoutListener(AccLogoutCallback callback) {
        mAccLogoutCallback = callback;
    }

    @Override
    public void setQuestionListener(QuestionCallback callback) {
        mQuestionCallback = callback;
    }

    @Override
    public void pay(String amount, String customData, String goodsId, String goodsName, PayCallback callback) {
        PayOrder order = SPPlatform.pay(amount, customData, goodsId, goodsName);
        // Only paid orders (status 1) reach AdSystem. The amount string is parsed as a double, so
        // "6.00" is reported as 6.0. A non-numeric amount throws NumberFormatException before the
        // callback runs.
        if (order.getStatus() == 1) {
            AdSystem.getInstance().upPay(Double.parseDouble(order.getAmount()),
                    json("order_id", order.getOrderId(), "goods_id", goodsId, "goods_name", goodsName));
        }
        callback.onResult(order);
    }

    @Override
    public void setLogoutListener(LogoutCallback callback) {
        mLogoutCallback = callback;
    }

    @Override
    public void setGameData(GameData gameData, int dataType) {
        // The dataType argument goes into the JSON as given; the GameData's own dataType field is
        // not read. A null role field is left out of the JSON.
        JSONObject json = json("data_type", dataType, "role_id", gameData.getRoleId(),
                "role_name", gameData.getRoleName(), "role_level", gameData.getLevel(),
                "game_money", gameData.getGamemoney(), "server_id", gameData.getServerid(),
                "server_name", gameData.getServerName(), "role_type", gameData.getRoleType(),
                "vip", gameData.getVip(), "role_create_time", gameData.getRoleCTime(),
                "role_change_time", gameData.getRolechangeTime());
        // The same JSON object goes both to the platform report and to AdSystem.
        SPPlatform.report("gameData", json);
        AdSystem.getInstance().upGameData(json);
        // Only data type 3 also sends the role level to AdSystem.
        if (dataType == 3) {
            AdSystem.getInstance().uplevel(mActivity, gameData.getLevel());
        }
    }

    @Override
    public void getRewardVideo(RewardVideoCallback callback) {
        // The int that SPPlatform.open returns becomes the callback code, and the feature name
        // becomes its message. The void ad and centre calls below drop that int.
        callback.onResult(SPPlatform.open("rewardVideo", null), "rewardVideo");
    }

    @Override
    public void getBanner(int position) {
        SPPlatform.open("banner", json("position", position));
    }

    @Override
    public void getUnifiedAD() {
        SPPlatform.open("unifiedAD", null);
    }

    @Override
    public void getFullScreenVideo() {
        SPPlatform.open("fullScreenVideo", null);
    }

    @Override
    public void getDrawFeed() {
        SPPlatform.open("drawFeed", null);
    }

    @Override
    public void getPersonalCenter() {
        SPPlatform.open("personalCenter", null);
    }

    @Override
    public void getPersonalCenter(GameRoleData gameRoleData, PersonalCallback callback) {
        // A null role id, nick name or face image is left out of the request rather than sent as
        // null.
        callback.onResult(SPPlatform.open("personalCenter", json("role_id", gameRoleData.getRoleId(),
                "nick_name", gameRoleData.getNickName(), "face_image", gameRoleData.getFaceImage())), "personalCenter");
    }

    @Override
    public void getPackageCenter() {
        SPPlatform.open("packageCenter", null);
    }

    /**
     * The service centre's answer goes to the question listener.
     */
    @Override
    public void getServiceCenter() {
        int answer = SPPlatform.open("serviceCenter", null);
        // With no question listener set, the service centre's answer is dropped.
        if (mQuestionCallback != null) {
            mQuestionCallback.onResult(answer, "serviceCenter");
        }
    }

    @Override
    public void validUser(String serverId, int type) {
        // This is reported rather than opened, so nothing comes back to the game.
        SPPlatform.report("validUser", json("server_id", serverId, "type", type));
    }

    @Override
    public void showCertification(CertificationCallback callback) {
        callback.onResult(SPPlatform.open("certification", null), "certification");
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback callback) {
        int answer = SPPlatform.open("certificationInfo", null);
        // The single int answer fills both the result and the msgCode arguments.
        callback.onResult(answer, answer, "certificationInfo");
    }

    @Override
    public void startSurroundingMalls(Activity activity, SPCommonCallback callback) {
        callback.onResult(SPPlatform.open("surroundingMalls", null), "surroundingMalls");
    }

    @Override
    public void startWorkWechat(Activity activity, String corpId, String corpUrl, String customInfo, WorkWxCallback callback) {
        // Any null argument is left out of the JSON, so the platform sees only the keys that were
        // given.
        callback.onResult(SPPlatform.open("workWechat", json("corp_id", corpId, "corp_url", corpUrl,
                "custom_info", customInfo)), "workWechat");
    }

    /**
     * Asks before the game ends: confirming answers 1, cancelling 0.
     */
    @Override
    public void exit(final ExitListener listener) {
        // The dialog is built on the activity stored by onCreate, not on a passed one, and show
        // must run on the UI thread. Either button dismisses it before its listener runs.
        new AlertDialog.Builder(mActivity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    // AdSystem hears of the exit before the listener, which may finish the
                    // activity, as onBackPressed does.
                    AdSystem.getInstance().onExitApp();
                    listener.onExit(1, "退出游戏");
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(0, "取消退出"))
                .show();
    }

    @Override
    public void extendMethod(Activity activity, String method, JSONObject json, ExtendCallback callback) {
        // method names both the platform feature to open and the message sent back.
        callback.onResult(SPPlatform.open(method, json), method);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //预留接口
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed only to AdSystem.
        AdSystem.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        // AdSystem gets start, resume, pause and destroy; the stop, restart and new-intent hooks
        // do nothing.
        AdSystem.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AdSystem.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdSystem.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        //预留接口
    }

    @Override
    public void onRestart(Activity activity) {
        //预留接口
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        //预留接口
    }

    /**
     * The same confirmation as exit; confirming finishes the activity.
     */
    @Override
    public void onBackPressed(final Activity activity) {
        // This lambda stands in for a game listener, so confirming finishes only this activity and
        // code 0 does nothing. AdSystem.onExitApp still runs on confirm, through exit.
        exit((code, message) -> {
            if (code == 1) {
                activity.finish();
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        AdSystem.getInstance().onDestroy(activity);
    }

    /**
     * A JSON object of key, value pairs; a null value leaves its key out.
     */
    private static JSONObject json(Object... keysAndValues) {
        // Keys must be Strings at even indices, each followed by its value; an odd count throws
        // ArrayIndexOutOfBoundsException. For example, json("a", 1, "b", null) gives {"a":1}. A
        // JSONException, such as for a NaN double, is printed, and the object built so far is
        // returned.
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM
         * class initialisation makes that creation thread-safe.
         */
        private static final MainController INSTANCE = new MainController();
    }
}

/*
 * Routes a game's ad-attribution events (activation, registration, payment, level-up, game data,
 * uninstall) to one ad-platform plugin chosen at startup. getAdChannel first reads channel strings
 * that HumeSDK, GDTReaderUtil and TurboHelper find in the package. init then picks a channel from
 * those or from getSpChannel, loads the matching IAdSystem class from mChannelInfo by reflection,
 * and initializes it. The chosen key is kept in the static channel field and the plugin in
 * adModel. Event methods forward to adModel when it exists, most of them adding SDK fields through
 * getJson, so calls must go getAdChannel, then init, then events.
 */
package com.sp.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.plugin.interfaces.IAdSystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.GDTReaderUtil;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.utils.XDevicesUtil;
import com.sp.sdk.utils.XPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSystem {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Key of the selected platform, set by init; it is static, so every reader of AdSystem.channel
     * shares it, and it stays empty until init matches a channel.
     */
    public static String channel = "";
    public static String jrtt = "jrtt";
    public static String gdt = "gdt";
    public static String baidu = "baidu";
    public static String uc = "uc";
    public static String kuaishou = "kuaishou";
    /**
     * Per-platform config keyed by the channel strings above; filled once in the constructor, and
     * getADCfgBeanMap hands out this same map.
     */
    private Map<String, ChannelCfgInfo> mChannelInfo = new HashMap<>();
    //事件日志打印标签
    private String logcatTag = "";
    /**
     * Plugin selected by init; it stays null when no channel matches or reflection fails, and the
     * forwarding methods then do nothing.
     */
    private IAdSystem adModel;
    private Context mContext;
    /**
     * ip and userAgent stay empty unless the stored login-scheme agreement flag is true during
     * init.
     */
    private String ip = "";
    private String userAgent = "";
    private String accountId;
    private String channelId;
    private String userActionId;
    private String packageName;
    private String gameName;
    /**
     * True only when IS_UP_MKT parses to 1.
     */
    private boolean isUpMkt;
    /**
     * Filled by getAdChannel; null or empty means that reader found no channel in the package.
     */
    private String jrttChannel;
    private String gdtChannel;
    private String ksChannel;

    /**
     * Registers the five supported platforms; init loads the class names by reflection, and the
     * app id and key strings are stored as given.
     */
    private AdSystem() {
        mChannelInfo.put(jrtt, new ChannelCfgInfo().setClassName("com.plugin.adstm.JrttAD")
                .setLogcatTag("Tea_log").setAppId("JRTT_APPID").setAppKey("JRTT_CHANNEL"));
        mChannelInfo.put(gdt, new ChannelCfgInfo().setClassName("com.plugin.adstm.GdtAD")
                .setLogcatTag("gdt_action").setAppId("GDT_ACTIONSETID").setAppKey("GDT_APPSECRETKEY"));
        mChannelInfo.put(baidu, new ChannelCfgInfo().setClassName("com.plugin.adstm.BdAD")
                .setLogcatTag("baidu_action").setAppId("BAIDU_USER_ACTION_SET_ID").setAppKey("BAIDU_APP_SECRET_KEY"));
        mChannelInfo.put(kuaishou, new ChannelCfgInfo().setClassName("com.plugin.adstm.KsAd")
                .setLogcatTag("[KS_LOG_1.0.15]").setAppId("KS_APPID").setAppKey("KS_APPNAME"));
        mChannelInfo.put(uc, new ChannelCfgInfo().setClassName("com.plugin.adstm.UCAD")
                .setLogcatTag("GISM-LOGGER").setAppId("UC_APP_ID").setAppKey("UC_APP_NAME"));
    }

    public static AdSystem getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards only when MainSDK.getBaiduStatus() returns 1.
        if (MainSDK.getBaiduStatus() == 1) {
            Log.d("baidu_action", "onRequestPermissionsResult");
            adModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 统计用户ID
     */
    public void setUserUniqueID(String spUserUid) {
        // Only the jrtt plugin receives the user id, sent through upRegister with type
        // setUserUniqueID, isSuccess false and a getJson payload whose amount is 0.
        if (channel.equals(jrtt) && adModel != null) {
            JSONObject json = new JSONObject();
            adModel.upRegister("setUserUniqueID", spUserUid, false, getJson(json, 0));
        }
    }

    /**
     * 将oaid传递给广告系统
     */
    public void setOaId(String oaid) {
        if (adModel != null) {
            adModel.setOaId(oaid);
        }
    }

    /**
     * 游戏数据上报
     */
    public void upGameData(JSONObject json) {
        if (adModel != null) {
            // getJson writes the SDK fields into the caller's object, so keys such as channel or
            // amount sent by the game are overwritten.
            adModel.upGameData(getJson(json, 0));
        }
    }

    public Map<String, ChannelCfgInfo> getADCfgBeanMap() {
        return mChannelInfo;
    }

    /**
     * Must run before init and getSpChannel, because both read these three fields and treat null
     * as absent through TextUtils.isEmpty.
     */
    public void getAdChannel(Context context) {
        jrttChannel = HumeSDK.getChannel(context);
        gdtChannel = GDTReaderUtil.getChannel(context);
        ksChannel = TurboHelper.getChannel(context);
        Log.d(TAG, "init: jrttChannel=" + jrttChannel);
        Log.d(TAG, "init: gdtChannel=" + gdtChannel);
        Log.d(TAG, "init: ksChannel=" + ksChannel);
    }

    /**
     * 广告系统init
     */
    public void init(Context context) {
        mContext = context;
        try {
            // Hard-read channels are checked in the order jrtt, gdt, kuaishou, so the first
            // non-empty one wins even when a later one is also set.
            if (!TextUtils.isEmpty(jrttChannel)) {
                //今日头条
                channel = jrtt;
                logcatTag = mChannelInfo.get(channel).getLogcatTag();
                adModel = (IAdSystem) Class.forName(mChannelInfo.get(channel).getClassName()).newInstance();
                adInit();
                // Returning here skips the marketing config, package name and IP/UA reads below,
                // so getJson sends those fields unset on this path.
                return;
            } else if (!TextUtils.isEmpty(gdtChannel)) {
                //广点通
                channel = gdt;
                logcatTag = mChannelInfo.get(channel).getLogcatTag();
                adModel = (IAdSystem) Class.forName(mChannelInfo.get(channel).getClassName()).newInstance();
                adInit();
                return;
            } else if (!TextUtils.isEmpty(ksChannel)) {
                //快手
                channel = kuaishou;
                logcatTag = mChannelInfo.get(channel).getLogcatTag();
                // The Kuaishou plugin takes a channel string; on this branch the jrtt and gdt
                // channels are empty, so getSpChannel returns ksChannel.
                adModel = (IAdSystem) Class.forName(mChannelInfo.get(channel).getClassName()).getConstructor(String.class).newInstance(getSpChannel(context));
                adInit();
                return;
            }
            String ch = getSpChannel(context);
            Log.d(TAG, "init: Channel=" + ch);

            //循环遍历所有渠道是否匹配，分别获取logTag与className
            for (Map.Entry<String, ChannelCfgInfo> entry : mChannelInfo.entrySet()) {
                String key = entry.getKey();
                if (ch.contains(key)) {
                    channel = key;
                    logcatTag = mChannelInfo.get(channel).getLogcatTag();
                    String className = mChannelInfo.get(channel).getClassName();

                    // The uc and kuaishou plugins are built with the full channel string; the
                    // others use their no-arg constructor.
                    if (channel.equals(uc) || channel.equals(kuaishou)) {
                        adModel = (IAdSystem) Class.forName(className).getConstructor(String.class).newInstance(ch);
                    } else {
                        adModel = (IAdSystem) Class.forName(className).newInstance();
                    }
                }

            }
            // Runs even when nothing matched; adInit then does nothing if adModel is null.
            adInit();

            accountId = MainSDK.getGameConfig().get("MKT_ACCOUNT_ID");
            userActionId = MainSDK.getGameConfig().get("MKT_USER_ACTION_SET_ID");
            channelId = MainSDK.getGameConfig().get("MKT_CHANNEL");
            // A non-numeric IS_UP_MKT makes parseInt throw, and the catch below then skips the
            // package, name, IP and UA reads.
            if (!TextUtils.isEmpty(MainSDK.getGameConfig().get("IS_UP_MKT")) && Integer.parseInt(MainSDK.getGameConfig().get("IS_UP_MKT")) == 1) {
                //如果不为空并且参数是1，上报
                isUpMkt = true;
            }
            packageName = mContext.getPackageName();
            gameName = XDeviceManager.getAppName(mContext);
            // IP and user agent are read only when the IS_AGREE_LOGIN_SCHEME preference is true;
            // it defaults to false.
            if (XPreferenceUtil.getPreference(context, Constant.IS_AGREE_LOGIN_SCHEME, false)) {
                //获取ip与UA
                ip = XDevicesUtil.getPhoneIp();
                userAgent = XDevicesUtil.getUserAgent(mContext);
            }
        } catch (Exception e) {
            Log.d(TAG, "广告系统异常：请检查是否依赖ad system adstm模块 ");
            e.printStackTrace();
        }


    }

    /**
     * Initializes the plugin, then passes it with the channel's logcat tag to LogUtil.logControl;
     * with a null adModel neither step runs.
     */
    private void adInit() {
        if (adModel != null) {
            adModel.init(mContext);
            LogUtil.logControl(adModel, logcatTag, mContext);
        }
    }

    /**
     * 获取渠道号：配置渠道 < walle渠道 < 广告硬读渠道
     */
    public String getSpChannel(Context context) {
        String ch = MainSDK.getGameConfig().get("SP_CHANNEL");
        String channel = WalleChannelReader.getChannel(context.getApplicationContext(), "");
        if (!TextUtils.isEmpty(channel)) {
            ch = channel;
        }
        //如果头条硬读渠道号不为空，ch=硬读渠道号
        if (!TextUtils.isEmpty(jrttChannel)) {
            ch = jrttChannel;
        }
        if (!TextUtils.isEmpty(gdtChannel)) {
            ch = gdtChannel;
        }
        if (!TextUtils.isEmpty(ksChannel)) {
            ch = ksChannel;
        }
        Log.e(Constant.TAG, "渠道号：" + ch);
        return ch;
    }

    /**
     * 付费统计
     *
     * @param money 金额
     */
    public void upPay(double money, JSONObject json) {
        if (adModel != null) {
            // The amount goes both as the argument and as the amount key in the payload.
            adModel.upPay(money, getJson(json, money));
            // Only jrtt and kuaishou runs call LogUtil.saveTimes, with one key per event type.
            if (channel.equals(jrtt) || channel.equals(kuaishou)) {
                LogUtil.saveTimes("purchase_times", mContext);
            }
        }
    }

    /**
     * 首日充值上报
     *
     * @param money money
     * @param json  json
     */
    public void upFirstPay(double money, JSONObject json) {
        if (adModel != null) {
            // The game's json is forwarded unchanged, with no getJson fields added, unlike upPay.
            adModel.upFirstPay(money, json);
        }
    }

    /**
     * 注册统计
     *
     * @param type  registerType
     * @param spuid spuid
     */
    public void upRegister(String type, String spuid, boolean isSuccess) {
        if (adModel != null) {
            JSONObject params = new JSONObject();
            // Registration sends an empty JSONObject, not a getJson payload.
            adModel.upRegister(type, spuid, isSuccess, params);
            if (channel.equals(jrtt) || channel.equals(kuaishou)) {
                LogUtil.saveTimes("register_times", mContext);
            }
        }
    }

    /**
     * 激活统计
     */
    public void upActive(Context cxt) {
        if (adModel != null) {
            JSONObject json = new JSONObject();
            adModel.upActive(getJson(json, 0));
            if (channel.equals(jrtt) || channel.equals(kuaishou)) {
                LogUtil.saveTimes("active_times", cxt);
            }
        }
    }

    public void onStart(Activity cxt) {
        //预留接口
    }

    public void onPause(Activity instance) {
        if (adModel != null) {
            adModel.onPause(instance);
        }
    }

    public void onResume(Activity instance) {
        if (adModel != null) {
            adModel.onResume(instance);
        }
    }

    public void onDestroy(Activity instance) {
        if (adModel != null) {
            // Calls the plugin's onExitApp, the same call that onExitApp below makes.
            adModel.onExitApp();
        }
    }

    public void onExitApp() {
        if (adModel != null) {
            adModel.onExitApp();
        }
    }

    /**
     * 角色升级上报
     *
     * @param instance activity
     * @param level    等级
     */
    public void uplevel(Activity instance, String level) {
        if (adModel != null) {
            adModel.uplevel(instance, level);
        }
    }

    /**
     * 卸载接口
     *
     * @param instance activity
     */
    public void unInstall(Activity instance) {
        if (adModel != null) {
            JSONObject json = new JSONObject();
            adModel.upUnInstall(getJson(json, 0));
        }

    }


    /**
     * Mutates and returns the given object; amount is 0 for non-payment events. JSONObject.put
     * throws for NaN or infinite money, and then the keys put before amount stay and the same
     * object is returned.
     */
    public JSONObject getJson(JSONObject json, double money) {

        try {
            json.put("package_name", packageName);
            json.put("game_name", gameName);
            json.put("account_id", accountId);
            json.put("user_action_set_id", userActionId);
            json.put("channel", channelId);
            json.put("ip", ip);
            json.put("user_agent", userAgent);
            json.put("isUpMkt", isUpMkt);
            json.put("amount", money);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The JVM builds INSTANCE once, when getInstance first touches this holder, so the
     * constructor's map setup runs lazily.
     */
    private static class SingletonHolder {
        private static final AdSystem INSTANCE = new AdSystem();
    }
}

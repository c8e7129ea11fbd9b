/*
 * Checks the plug-in wrappers and the SDK controller's extra pages against the stubs. Wrappers are
 * built fresh through their private constructors and must refuse calls before init. Callbacks are
 * gathered as "<code> <message>" strings. Platform calls are read from its "open <page> <json> ->
 * <answer>" log lines.
 */
package com.sp.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.GetCertificationInfoCallback;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.platform.SPPlatform;
import com.tencent.ysdk.shell.ChannelDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by answer, so tests compare the exact order of callbacks received.
     */
    private final List<String> answers = new ArrayList<>();

    /** A new process's instance of a plug-in wrapper. */
    private static <T> T fresh(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void answer(int code, String message) {
        answers.add(code + " " + message);
    }

    @Test
    public void buglyTakesEventsOnlyAfterInit() throws Exception {
        // Saved here and restored in finally because Bugly init changes the process-wide default
        // handler, which later tests would otherwise inherit.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            BuglyApi bugly = fresh(BuglyApi.class);
            bugly.pushEvent("pay", "failed");
            // Before init, the event is dropped and a warning goes under Constant.TAG.
            assertTrue(logs(Constant.TAG).contains("bugly is not init"));

            MainSDK.load(app);
            bugly.init(app);
            bugly.pushEvent("pay", "failed");
            assertTrue(logs("BuglyManager").contains("pushEvent: pay:failed"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void systemShareOpensTheShareSheet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareApi share = fresh(ShareApi.class);
        share.systemShare(activity, new JSONObject("{\"text\":\"hi\"}"), this::answer);
        // Before init, systemShare answers -1 and starts nothing.
        assertEquals(List.of("-1 未初始化"), answers);

        share.init(app);
        share.systemShare(activity, new JSONObject("{\"text\":\"hi\"}"), this::answer);
        // The share sheet is a chooser wrapping an intent whose EXTRA_TEXT is the JSON's "text"
        // value.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // Index 1, because the refusal from before init stays the first entry.
        assertEquals("0 分享成功", answers.get(1));
    }

    @Test
    public void tapShareAnswersOnlyAfterInit() throws Exception {
        TapApi tap = fresh(TapApi.class);
        tap.tapShare(app, new JSONObject(), this::answer);
        tap.init(app);
        tap.tapShare(app, new JSONObject(), this::answer);

        assertEquals(List.of("1000 tap is not init", "0 tapShare"), answers);
    }

    @Test
    public void dispatcherServesWechatAndQqOnly() {
        ChannelDispatcher dispatcher = new ChannelDispatcher();
        assertTrue(dispatcher.isAvailable("wechat"));
        assertTrue(dispatcher.isAvailable("qq"));
        assertFalse(dispatcher.isAvailable("phone"));
        assertFalse(dispatcher.isAvailable("weibo"));
        assertFalse(dispatcher.isAvailable(null));
    }

    @Test
    public void sdkExtrasReachThePlatformAndAnswer() {
        SPGameController sdk = SPGameController.getInstance();
        // setNextAnswer sets the answer for the next platform call only; the calls after it get 1,
        // as the expected log shows.
        SPPlatform.setNextAnswer(2);
        sdk.getRewardVideo(this::answer);
        // The banner position goes out as {"position":3}. Calls without a callback still reach the
        // platform but add nothing to answers.
        sdk.getBanner(3);
        sdk.getUnifiedAD();
        sdk.getFullScreenVideo();
        sdk.getDrawFeed();
        sdk.getPersonalCenter();
        sdk.getPackageCenter();
        // The question listener opens no page of its own. It receives the serviceCenter answer,
        // which is why "0 serviceCenter" appears in answers.
        sdk.setQuestionListener(this::answer);
        SPPlatform.setNextAnswer(0);
        sdk.getServiceCenter();
        sdk.showCertification(this::answer);
        // The casts pick between the two getCertificationInfo overloads; the first adapter drops
        // msgCode.
        sdk.getCertificationInfo((CertificationInfoCallback) (result, msgCode, message) -> answer(result, message));
        sdk.getCertificationInfo((GetCertificationInfoCallback) this::answer);
        sdk.startSurroundingMalls(null, this::answer);
        // corp_id, corp_url and custom_info go into the JSON, where the JSON writer escapes "/" as
        // "\/".
        sdk.startWorkWechat(null, "corp", "https://wx", "vip", this::answer);

        assertEquals(List.of("open rewardVideo null -> 2", "open banner {\"position\":3} -> 1",
                "open unifiedAD null -> 1", "open fullScreenVideo null -> 1", "open drawFeed null -> 1",
                "open personalCenter null -> 1", "open packageCenter null -> 1", "open serviceCenter null -> 0",
                "open certification null -> 1", "open certificationInfo null -> 1", "open certificationInfo null -> 1",
                "open surroundingMalls null -> 1",
                "open workWechat {\"corp_id\":\"corp\",\"corp_url\":\"https:\\/\\/wx\",\"custom_info\":\"vip\"} -> 1"),
                logs(SPPlatform.TAG));
        assertEquals(List.of("2 rewardVideo", "0 serviceCenter", "1 certification", "1 certificationInfo",
                "1 certificationInfo", "1 surroundingMalls", "1 workWechat"), answers);
    }
}

/*
 * Checks how AdSystem picks its ad plug-in and builds its event JSON. Each start writes the given
 * keys into the manifest meta-data that the channel-reader stubs read, reloads the SDK config and
 * overrides SP_CHANNEL. It then runs getAdChannel before init. The static AdSystem.channel shows
 * which plug-in was chosen.
 */
package com.sp.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sp.sdk.core.MainSDK;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.XPreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class AdSystemTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdSystem adSystem;

    /** A new process's ad system. */
    @Before
    public void newAdSystem() throws Exception {
        // The private constructor is called through reflection, so each test gets a new instance,
        // as a new process would.
        Constructor<AdSystem> constructor = AdSystem.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        adSystem = constructor.newInstance();
    }

    /** Starts the ad system as the SDK does, with these manifest channels and SP_CHANNEL. */
    private void start(String spChannel, String... metaKeysAndValues) {
        Bundle meta = new Bundle();
        // Arguments come as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < metaKeysAndValues.length; i += 2) {
            meta.putString(metaKeysAndValues[i], metaKeysAndValues[i + 1]);
        }
        // Replaces the package's meta-data in Robolectric's package manager, so getApplicationInfo
        // with GET_META_DATA returns these keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        MainSDK.load(app);
        // Set after load, so this value wins over whatever the config file holds.
        MainSDK.getGameConfig().put("SP_CHANNEL", spChannel);
        adSystem.getAdChannel(app);
        adSystem.init(app);
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void hardReadChannelsWinInTheirOrder() {
        // With both GDT_CHANNEL and KS_CHANNEL present, gdt is chosen. The chosen plug-in's init
        // log shows it was started.
        start("sp_jrtt_1", "GDT_CHANNEL", "g7", "KS_CHANNEL", "k7");
        assertEquals(AdSystem.gdt, AdSystem.channel);
        assertTrue(logged("GdtAD", "init com.glwjyh.qwaz"));

        start("sp_jrtt_1", "KS_CHANNEL", "k7");
        assertEquals(AdSystem.kuaishou, AdSystem.channel);
        assertTrue(logged("KsAd", "channel k7"));
    }

    @Test
    public void spChannelPicksThePluginBySubstringAndWalleOverridesIt() {
        // "cps_uc_55" contains "uc", so the uc plug-in is picked. A WALLE_CHANNEL of "w_baidu"
        // then replaces that choice with baidu.
        start("cps_uc_55");
        assertEquals(AdSystem.uc, AdSystem.channel);
        assertTrue(logged("UCAD", "channel cps_uc_55"));

        start("cps_uc_55", "WALLE_CHANNEL", "w_baidu");
        assertEquals(AdSystem.baidu, AdSystem.channel);
        assertTrue(logged("BdAD", "init com.glwjyh.qwaz"));
    }

    @Test
    public void jsonCarriesTheConfigAndDeviceDataOnlyAfterAgreement() throws Exception {
        start("sp_gdt");
        // The second argument becomes amount as a double, so 6 gives 6.0. account_id,
        // user_action_set_id and channel come from the loaded game config.
        JSONObject json = adSystem.getJson(new JSONObject(), 6);
        assertEquals("com.glwjyh.qwaz", json.getString("package_name"));
        assertEquals("qwaz", json.getString("game_name"));
        assertEquals("10001", json.getString("account_id"));
        assertEquals("20001", json.getString("user_action_set_id"));
        assertEquals("1001", json.getString("channel"));
        assertTrue(json.getBoolean("isUpMkt"));
        assertEquals(6.0, json.getDouble("amount"), 0);
        // Before the login agreement is stored, user_agent is empty. After it is stored, a fresh
        // start fills it.
        assertEquals("", json.getString("user_agent"));

        XPreferenceUtil.setPreference(app, Constant.IS_AGREE_LOGIN_SCHEME, true);
        start("sp_gdt");
        assertFalse(adSystem.getJson(new JSONObject(), 0).getString("user_agent").isEmpty());
    }

    @Test
    public void countersAreKeptForJrttOnly() {
        start("sp_jrtt");
        // Under jrtt, upPay adds to purchase_times in the sp_ad_log preferences. Under gdt the
        // count stays at 1 and is only logged under gdt_action.
        adSystem.upPay(6, new JSONObject());
        assertEquals(1, app.getSharedPreferences("sp_ad_log", Context.MODE_PRIVATE).getInt("purchase_times", 0));

        start("sp_gdt");
        adSystem.upPay(6, new JSONObject());
        assertEquals(1, app.getSharedPreferences("sp_ad_log", Context.MODE_PRIVATE).getInt("purchase_times", 0));
        assertTrue(logged("gdt_action", "GdtAD purchase_times=1 register_times=0 active_times=0"));
    }
}

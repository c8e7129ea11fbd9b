/*
 * Drives the account bridge calls of MainActivity and checks what reaches the game, the SP
 * platform stub and the JrttAD plug-in stub. Results are read from the Robolectric log under each
 * tag.
 */
package com.alvolio.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sp.sdk.logic.Constant;
import com.sp.sdk.platform.SPPlatform;
import com.sp.sdk.utils.XPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountTest extends BridgeTestBase {

    /**
     * Logs in and returns the JSON from the newest Unity message, which must be a LoginCallback
     * call. The payload is the text between "GameRoot.LoginCallback(" and the final parenthesis,
     * so "GameRoot.LoginCallback({...})" yields "{...}".
     */
    private JSONObject login() throws Exception {
        activity.LoginSdk();
        List<String> unity = logs("Unity");
        String last = unity.get(unity.size() - 1);
        assertTrue(last, last.startsWith("GameRoot.LoginCallback("));
        return new JSONObject(last.substring("GameRoot.LoginCallback(".length(), last.length() - 1));
    }

    @Test
    public void loginSendsTheGuestAccountWithANewTokenEachTime() throws Exception {
        launch();
        JSONObject first = login();
        JSONObject second = login();

        assertEquals(first.getString("username"), second.getString("username"));
        assertNotEquals(first.getString("token"), second.getString("token"));
        // The timestamp is in seconds, so the millisecond clock is divided by 1000 and up to five
        // seconds of drift is allowed.
        assertEquals(System.currentTimeMillis() / 1000, second.getLong("timestamp"), 5);
        assertTrue(XPreferenceUtil.getPreference(activity, Constant.IS_AGREE_LOGIN_SCHEME, false));
        // The ad stub logs "upRegister <type> <id> <success>" and then the JSON, so this prefix
        // matches the guest name registered as unsuccessful.
        String register = "upRegister setUserUniqueID " + first.getString("username") + " false";
        assertTrue(logs("JrttAD").stream().anyMatch(m -> m.startsWith(register)));
    }

    @Test
    public void logoutReportsAndAccountLogoutDeletesTheAccount() throws Exception {
        launch();
        String username = login().getString("username");

        // Logout runs from a thread with no looper, as Unity calls it. The toast and callbacks are
        // checked only after fromUnityThread has idled the main looper.
        fromUnityThread(activity::logout);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Unity").contains("GameRoot.LogoutCallback()"));
        assertTrue(logs(SPPlatform.TAG).stream().anyMatch(m -> m.startsWith("report gameData {\"data_type\":4")));

        activity.Acclogout();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Unity").contains("GameRoot.AccLogoutCallback()"));
        // A login after account logout makes a different guest name, so the old account is gone.
        assertNotEquals(username, login().getString("username"));
    }

    @Test
    public void userCenterAnswerZeroCancelsAuthorization() throws Exception {
        launch();
        // The platform stub gives 0 to the next open call only. Its log shows each call as "open
        // <page> <json> -> <answer>", with "/" escaped as "\/".
        SPPlatform.setNextAnswer(0);
        activity.OpenUserCenter("r1", "nick", "http://face");

        assertTrue(logs(SPPlatform.TAG).contains(
                "open personalCenter {\"role_id\":\"r1\",\"nick_name\":\"nick\",\"face_image\":\"http:\\/\\/face\"} -> 0"));
        assertTrue(logs("Unity").contains("GameRoot.AuthorizeCancelCallback()"));
    }

    @Test
    public void userCenterOtherAnswerSendsNothing() throws Exception {
        launch();
        activity.OpenUserCenter("r1", "nick", "");

        // With no answer set, the platform gives 1, and the game gets nothing beyond the init
        // callback.
        assertEquals(List.of("GameRoot.InitCallback()"), logs("Unity"));
    }

    @Test
    public void userInfoListOpensTheManifestPage() throws Exception {
        launch();
        activity.OpenUserInfoList();

        assertTrue(logs(SPPlatform.TAG).contains("open startUserManifest {\"type\":\"1\"} -> 1"));
    }
}

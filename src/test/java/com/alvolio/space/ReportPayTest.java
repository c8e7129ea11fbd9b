/*
 * Checks role reports and payments. SetGameData, create time, level-up and activity destroy each
 * become a "report gameData <json>" line from the SP platform stub and an upGameData line from the
 * ad stub. Pay reaches the ad system only when the platform stub marks the order paid. Role fields
 * are kept between calls, so later reports reuse earlier values.
 */
package com.alvolio.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sp.sdk.platform.SPPlatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ReportPayTest extends BridgeTestBase {

    /**
     * Role data as the game sends it. The bridge maps user_uuid to role_id, user_name to
     * role_name, money_count to game_money, and server_name across unchanged.
     */
    private static final String ROLE = "{\"user_uuid\":\"u1\",\"user_level\":\"3\",\"user_name\":\"Ann\","
            + "\"money_count\":\"50\",\"server_id\":\"s9\",\"server_name\":\"North\"}";

    @After
    public void unpaid() {
        // The paid flag is static in the platform stub, so it is cleared after each test to keep
        // later tests unpaid.
        SPPlatform.setPaid(false);
    }

    /** The role data of each report to the SP platform, in order. */
    private static List<JSONObject> reports(String event) {
        // Parses the JSON after "report <event> " in each matching platform line. A line that is
        // not JSON fails the test, with that line as the message.
        return logs(SPPlatform.TAG).stream().filter(m -> m.startsWith("report " + event + " "))
                .map(m -> {
                    try {
                        return new JSONObject(m.substring(("report " + event + " ").length()));
                    } catch (Exception e) {
                        throw new AssertionError(m, e);
                    }
                }).collect(Collectors.toList());
    }

    @Test
    public void roleReportsReachThePlatformAndTheAdSystem() throws Exception {
        launch();
        activity.SetGameData(2, ROLE);
        // The create time comes in as a millisecond string, and the report carries seconds:
        // 1700000000123 becomes 1700000000.
        activity.SetCreateRoleTime("1700000000123");
        activity.onLevelUp(12, 1700000100);
        // Destroying the activity sends the fourth report, with data_type 4.
        controller.pause().stop().destroy();

        List<JSONObject> reports = reports("gameData");
        // In order: SetGameData type 2, create time type 1, level-up type 3, destroy type 4.
        assertEquals(4, reports.size());
        JSONObject entered = reports.get(0);
        assertEquals(2, entered.getInt("data_type"));
        assertEquals("u1", entered.getString("role_id"));
        assertEquals("Ann", entered.getString("role_name"));
        assertEquals("50", entered.getString("game_money"));
        assertEquals("North", entered.getString("server_name"));
        // ROLE holds no VIP field, yet the report carries "vip0".
        assertEquals("vip0", entered.getString("vip"));
        assertEquals(1, reports.get(1).getInt("data_type"));
        assertEquals(1700000000L, reports.get(1).getLong("role_create_time"));
        assertEquals(3, reports.get(2).getInt("data_type"));
        assertEquals("12", reports.get(2).getString("role_level"));
        assertEquals(1700000100L, reports.get(2).getLong("role_change_time"));
        assertEquals(4, reports.get(3).getInt("data_type"));
        assertEquals(4, logs("JrttAD").stream().filter(m -> m.startsWith("upGameData {")).count());
        assertTrue(logs("JrttAD").contains("uplevel 12"));
    }

    @Test
    public void typeZeroAndBadJsonReportNothingAndMissingKeysKeepEarlierValues() throws Exception {
        launch();
        // Type 0 sends no report, but it still stores the role fields that later reports reuse.
        activity.SetGameData(0, ROLE);
        activity.SetGameData(2, "{not json");
        assertEquals(0, reports("gameData").size());

        // Only user_level is given here. role_id and server_id come from the ROLE stored by the
        // earlier type-0 call.
        activity.SetGameData(2, "{\"user_level\":\"4\"}");
        JSONObject report = reports("gameData").get(0);
        assertEquals("4", report.getString("role_level"));
        assertEquals("u1", report.getString("role_id"));
        assertEquals("s9", report.getString("server_id"));
    }

    @Test
    public void validUserReportsCarryTheLastServer() throws Exception {
        launch();
        activity.SetGameData(0, ROLE);
        activity.onNoviceProcessFinish();
        activity.onPlay30Min();

        List<JSONObject> reports = reports("validUser");
        assertEquals("s9", reports.get(0).getString("server_id"));
        // onNoviceProcessFinish reports type 1 and onPlay30Min type 5, both carrying the server
        // stored by the type-0 call.
        assertEquals(1, reports.get(0).getInt("type"));
        assertEquals(5, reports.get(1).getInt("type"));
    }

    @Test
    public void unpaidOrderAnswersTheGameOnly() throws Exception {
        launch();
        activity.Pay("6", "g1", "Gems", "60 gems", "Shop", "c1");

        // The amount string "6" appears in the order as amount=6, and this unpaid order logs
        // status=0.
        assertTrue(logs(SPPlatform.TAG).stream().anyMatch(m -> m.startsWith("pay PayOrder{")
                && m.contains("amount=6, customData=c1, goodsId=g1, goodsName=Gems, status=0")));
        assertTrue(logs("Unity").contains("GameRoot.OnPayCallback()"));
        assertTrue(logs("pay").isEmpty());
        assertTrue(logs("JrttAD").stream().noneMatch(m -> m.startsWith("upPay")));
    }

    @Test
    public void paidOrderReachesTheAdSystem() throws Exception {
        launch();
        SPPlatform.setPaid(true);
        activity.Pay("6", "g1", "Gems", "60 gems", "Shop", "c1");

        assertTrue(logs("Unity").contains("GameRoot.OnPayCallback()"));
        assertTrue(logs("pay").get(0).startsWith("1  PayOrder{"));
        // The ad system gets the amount as a double, logged as 6.0. The order's goods id and
        // amount go into its JSON.
        assertTrue(logs("JrttAD").stream().anyMatch(m -> m.startsWith("upPay 6.0 {") && m.contains("\"goods_id\":\"g1\"")
                && m.contains("\"amount\":6")));
    }
}

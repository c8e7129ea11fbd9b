/*
 * Stand-in for the SP platform: its account, billing and report servers and its own screens
 * (personal centre, malls, ads, ...), which can't be had here. Accounts are guests kept on the
 * device; orders stay unpaid; reports and pages are logged.
 */
package com.sp.sdk.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;

import org.json.JSONObject;

import java.util.UUID;

public class SPPlatform {

    public static final String TAG = "SPPlatform";
    private static final String USERNAME = "username";
    private static final String TOKEN = "token";
    private static boolean paid;
    private static int nextAnswer = 1;

    private static SharedPreferences account(Context context) {
        return context.getSharedPreferences("sp_platform_account", Context.MODE_PRIVATE);
    }

    /**
     * Signs in the device's guest account, made on the first login, with a new token.
     */
    public static LoginResult login(Context context) {
        SharedPreferences account = account(context);
        String username = account.getString(USERNAME, "guest_" + UUID.randomUUID().toString().substring(0, 8));
        String token = UUID.randomUUID().toString();
        account.edit().putString(USERNAME, username).putString(TOKEN, token).apply();
        Log.d(TAG, "login " + username);
        return new LoginResult(1, username, System.currentTimeMillis() / 1000, token);
    }

    public static void logout(Context context) {
        account(context).edit().remove(TOKEN).apply();
        Log.d(TAG, "logout");
    }

    public static void deleteAccount(Context context) {
        account(context).edit().clear().apply();
        Log.d(TAG, "deleteAccount");
    }

    /**
     * No payment can be made here: orders are unpaid unless a test set them paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static PayOrder pay(String amount, String customData, String goodsId, String goodsName) {
        PayOrder order = new PayOrder(UUID.randomUUID().toString(), amount, customData, goodsId, goodsName, paid ? 1 : 0);
        Log.d(TAG, "pay " + order);
        return order;
    }

    public static void report(String event, JSONObject json) {
        Log.d(TAG, "report " + event + " " + json);
    }

    /**
     * Sets the answer of the next page opened; pages answer 1 (closed) otherwise.
     */
    public static void setNextAnswer(int answer) {
        nextAnswer = answer;
    }

    public static int open(String page, JSONObject json) {
        int answer = nextAnswer;
        nextAnswer = 1;
        Log.d(TAG, "open " + page + " " + json + " -> " + answer);
        return answer;
    }
}

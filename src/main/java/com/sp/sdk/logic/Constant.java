/*
 * Shared constants: the log tag used with Android's Log, and a boolean preference key that
 * MainController sets through XPreferenceUtil after a successful login.
 */
package com.sp.sdk.logic;

public class Constant {
    public static final String TAG = "SPSDK";
    /**
     * Preference key: the user agreed to the login scheme, so device data may be read.
     */
    public static final String IS_AGREE_LOGIN_SCHEME = "is_agree_login_scheme";
}

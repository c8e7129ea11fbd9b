/*
 * Told of an account deletion with a code and a message; MainController always sends code 1.
 */
package com.sp.sdk.core.callback;

public interface AccLogoutCallback {
    void onResult(int code, String message);
}

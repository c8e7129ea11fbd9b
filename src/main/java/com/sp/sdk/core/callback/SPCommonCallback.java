/*
 * Gets the surrounding malls view's result code, with "surroundingMalls" as the message.
 */
package com.sp.sdk.core.callback;

public interface SPCommonCallback {
    void onResult(int code, String message);
}

/*
 * Gets the result code of opening workWechat, with "workWechat" as the message.
 */
package com.sp.sdk.core.callback;

public interface WorkWxCallback {
    void onResult(int code, String message);
}

/*
 * Gets the reward video's result code, with "rewardVideo" as the message.
 */
package com.sp.sdk.core.callback;

public interface RewardVideoCallback {
    void onResult(int code, String message);
}

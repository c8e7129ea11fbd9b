/*
 * Answers onCreate: 200 once the config has loaded and the plug-ins have started, 404 otherwise.
 */
package com.sp.sdk.core.callback;

public interface InitCallback {
    void onResult(int code, String message);
}

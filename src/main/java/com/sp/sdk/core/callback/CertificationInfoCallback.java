/*
 * Gets the certification info answer, which MainController passes as both result and msgCode.
 */
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int result, int msgCode, String message);
}

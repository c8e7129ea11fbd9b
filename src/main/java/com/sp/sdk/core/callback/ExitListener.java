/*
 * Receives the choice made in MainController's exit dialog, as a code and a message.
 */
package com.sp.sdk.core.callback;

public interface ExitListener {
    void onExit(int code, String message);
}

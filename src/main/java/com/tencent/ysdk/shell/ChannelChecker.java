/*
 * Contract that says whether a named login channel can be used.
 */
package com.tencent.ysdk.shell;

public interface ChannelChecker {
    boolean isAvailable(String channel);
}

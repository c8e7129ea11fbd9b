/*
 * Reports every channel as unavailable, whatever name it is given.
 */
package com.tencent.ysdk.shell;

class NoOpChannelChecker implements ChannelChecker{
    @Override
    public boolean isAvailable(String channel) {
        return false;
    }
}

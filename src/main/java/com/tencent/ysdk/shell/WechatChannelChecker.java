/*
 * Gives true only for the exact strings "wechat" and "qq"; null or any other name gives false.
 */
package com.tencent.ysdk.shell;

/**
 * Serves the "wechat" and "qq" login channels and reports both available.
 */
class WechatChannelChecker implements ChannelChecker {
    @Override
    public boolean isAvailable(String channel) {
        return "wechat".equals(channel) || "qq".equals(channel);
    }
}

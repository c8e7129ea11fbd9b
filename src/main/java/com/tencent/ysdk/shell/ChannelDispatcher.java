/*
 * Answers whether a channel is available by looking up the checker registered for its name and
 * asking that checker, so unknown names are unavailable.
 */
package com.tencent.ysdk.shell;

import java.util.HashMap;
import java.util.Map;

public class ChannelDispatcher implements ChannelChecker {

    // Channel name to the checker that handles it
    private Map<String, ChannelChecker> handlers = new HashMap<>();
    private ChannelChecker wechatChecker = new WechatChannelChecker();
    private ChannelChecker phoneChecker = new NoOpChannelChecker();

    public ChannelDispatcher(){
        handlers.put("wechat", wechatChecker);
        // Both "qq" and "wechat" map to one shared checker instance.
        handlers.put("qq", wechatChecker);
        handlers.put("phone", phoneChecker);
    }

    @Override
    public boolean isAvailable(String channel) {
        ChannelChecker checker = handlers.get(channel);
        // Lookups match names exactly, so a null or differently cased name lands here.
        if (checker == null) {
            return false;
        }
        return checker.isAvailable(channel);
    }
}

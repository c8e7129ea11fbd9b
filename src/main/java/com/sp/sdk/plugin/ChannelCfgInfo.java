/*
 * Builder-style holder: every setter returns this, so a channel can be described in one chained
 * expression. Only className and logcatTag can be read back; appId and appKey have setters only.
 */
package com.sp.sdk.plugin;

/**
 * An ad channel's plug-in class, its log tag and the config keys of its app id and key.
 */
public class ChannelCfgInfo {
    private String className;
    private String logcatTag;
    private String appId;
    private String appKey;

    public String getClassName() {
        return className;
    }

    public ChannelCfgInfo setClassName(String className) {
        this.className = className;
        return this;
    }

    public String getLogcatTag() {
        return logcatTag;
    }

    public ChannelCfgInfo setLogcatTag(String logcatTag) {
        this.logcatTag = logcatTag;
        return this;
    }

    public ChannelCfgInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ChannelCfgInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
}

/*
 * Contract a crash-report plug-in fulfils: it is set up with a context and a channel id, and it
 * takes events as two strings.
 */
package com.plugin.interfaces;

import android.content.Context;

/**
 * The crash-report module, loaded by name by BuglyApi.
 */
public interface BuglySystem {
    void initSDK(Context context, String channelID);
    void pushEvent(String ex, String info);
}

/*
 * Loads an optional crash-reporting module by reflection with BUGLY_ID from the SDK base config,
 * then forwards tagged events to it through a lazily created singleton.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.BuglySystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.logic.Constant;

public class BuglyApi {

    private BuglySystem mBuglySystem;

    private BuglyApi() {
    }

    public static BuglyApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        try {

            String buglyId = MainSDK.getSdkBaseConfig().get("BUGLY_ID");
            // If the module class is missing, the exception is caught and mBuglySystem stays null.
            mBuglySystem = (BuglySystem) Class.forName("com.plugin.mod_bugly.BuglyManager").newInstance();
            mBuglySystem.initSDK(context, buglyId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushEvent(String tag, String msg) {
        // Before a successful init, events are only logged, not queued or forwarded.
        if (mBuglySystem != null) {
            mBuglySystem.pushEvent(tag, msg);
        } else {
            Log.d(Constant.TAG, "bugly is not init");
        }

    }

    private static class SingletonHolder {
        private static final BuglyApi INSTANCE = new BuglyApi();
    }
}

/*
 * Sets up Bugly crash reporting with the app's package name and version, with uploads enabled only
 * in the main process. It also reports caught problems to Bugly as synthetic exceptions.
 */
package com.plugin.mod_bugly;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.BuglySystem;
import com.plugin.utils.XDevicesUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyManager implements BuglySystem {


    @Override
    public void initSDK(Context context, String channelID) {

        String packageName = context.getPackageName();
        String processName = XDevicesUtil.getAppProcessName(context);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        strategy.setAppPackageName(packageName);
        strategy.setAppVersion(XDevicesUtil.getVersionName(context));
        // 只在主进程上报
        boolean isMainProcess = processName == null || processName.equals(packageName);
        strategy.setUploadProcess(isMainProcess);
        // channelID is passed as Bugly's app ID, and false turns off Bugly's debug mode.
        CrashReport.initCrashReport(context, channelID, false, strategy);
        Log.d("BuglyManager","initSDK: "+isMainProcess);

    }

    @Override
    public void pushEvent(String ex,String info) {

        // Joins both strings as "ex:info", e.g. "load:timeout", into a new Exception. Its stack
        // trace points to this call site, not to the original error.
        CrashReport.postCatchedException(new Exception(ex+":"+info));
        Log.d("BuglyManager","pushEvent: "+ex+":"+info);
    }


}

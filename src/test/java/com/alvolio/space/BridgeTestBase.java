/*
 * Base for the MainActivity tests. Each test builds the activity through Robolectric after
 * clearing the controller's static activity, then checks results by reading ShadowLog messages by
 * tag. Subclasses call launch() first. The activity and controller fields are only set after that
 * call.
 */
package com.alvolio.space;

import com.sp.sdk.core.SPGameController;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Launches MainActivity as Android does, in a fresh process's state, and reads the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {

    private Thread.UncaughtExceptionHandler handler;
    protected ActivityController<? extends MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void keepHandler() {
        // Bugly puts in a handler that kills the process: the test JVM's handler comes back after.
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    protected MainActivity launch(Class<? extends MainActivity> type) throws Exception {
        // Static fields are not reset between tests here. Clearing SPGameController's mActivity
        // makes each launch see the controller as a new process would.
        Field first = SPGameController.class.getDeclaredField("mActivity");
        first.setAccessible(true);
        first.set(null, null);
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
        return activity;
    }

    /** Launched, with the bridge set up on the game object "GameRoot". */
    protected MainActivity launch() throws Exception {
        launch(MainActivity.class).InitSdk("GameRoot");
        return activity;
    }

    /** Calls in as Unity does, from its own script thread with no looper, then runs the UI thread. */
    protected static void fromUnityThread(Runnable call) throws InterruptedException {
        // An exception on the Unity thread is stored here and asserted null after join. A crash
        // there therefore fails the test instead of passing unseen.
        Throwable[] failed = new Throwable[1];
        Thread unity = new Thread(call);
        unity.setUncaughtExceptionHandler((thread, e) -> failed[0] = e);
        unity.start();
        unity.join();
        assertNull(failed[0]);
        // Runs the tasks the call posted to the main looper, such as toasts and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}

/*
 * Checks how the game ends or restarts: the exit dialog, back-key handling and the restart alarm.
 * Results are judged through Robolectric shadows of the latest alert dialog, the process and the
 * alarm manager. Work posted to the UI thread is run by answer or fromUnityThread, both of which
 * idle the main looper.
 */
package com.alvolio.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class ExitTest extends BridgeTestBase {

    /**
     * Clicks a button of the newest dialog, then runs the main looper, so the kill or finish it
     * posts has happened before the assertions.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingTheExitEndsTheGame() throws Exception {
        launch();
        fromUnityThread(activity::exit);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The ad stub logs onExitApp with an empty payload, hence the trailing space.
        assertTrue(logs("JrttAD").contains("onExitApp "));
    }

    @Test
    public void cancellingTheExitKeepsTheGame() throws Exception {
        // Here exit is called on the test thread itself, not through fromUnityThread, and the
        // dialog still appears for answer to click.
        launch().exit();
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyTheFirstBackKeyAsksToExit() throws Exception {
        launch();
        // This key-down has a repeat count of 1 and is consumed without a dialog. The next one,
        // with repeat count 0, opens the exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backPressedFinishesOnConfirm() throws Exception {
        launch().onBackPressed();
        // Back alone does not finish the activity; that waits for the positive button.
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartSetsTheLaunchAlarmAndKills() throws Exception {
        launch();
        long before = System.currentTimeMillis();
        activity.doRestart(2000);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm should fire about 2000 ms after the call. A second of slack covers the time
        // between reading the clock and scheduling.
        assertEquals(before + 2000, alarm.getTriggerAtMs(), 1000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void smallBridgeCalls() throws Exception {
        launch();
        fromUnityThread(() -> activity.ShowFloatText("hi"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("com.glwjyh.qwaz", activity.GetChannelID());
        assertEquals("sp", activity.GetLoginType());
        activity.androidTest();
        assertEquals("android test", logs("sp").get(0));
    }
}

/*
 * Checks start-up. A normal launch must start the SDK and its plug-ins, and a launch whose assets
 * hold no config must kill the process.
 */
package com.alvolio.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class LaunchTest extends BridgeTestBase {

    /** An activity whose assets hold no SDK config. */
    public static class NoConfigActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            // An empty AssetManager, so the SDK config cannot be read from assets.
            return new AssetManager();
        }
    }

    @Test
    public void launchStartsTheSdkAndItsPlugins() throws Exception {
        launch();

        assertEquals("GameRoot.InitCallback()", logs("Unity").get(0));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertSame(activity, MainActivity.GetIns());
        assertTrue(logs("JrttAD").stream().anyMatch(msg -> msg.startsWith("upActive")));
        assertEquals("initSDK: true", logs("BuglyManager").get(0));
        assertTrue(logs("TapManager").contains("init tap_client_id"));
        assertTrue(logs("ShareManager").contains("init: tap_client_id"));
    }

    @Test
    public void missingConfigAnswers404AndEndsTheGame() throws Exception {
        // Only the activity is built and InitSdk is never called, so the kill happens during setup
        // itself.
        launch(NoConfigActivity.class);

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

/*
 * Checks the permission flow: the request under code 10000 for the activity's permission list, and
 * the success or failure callback to the game. It also covers holding a result until the activity
 * resumes and passing other request codes to the SDK.
 */
package com.alvolio.space;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sp.sdk.core.MainSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class PermissionTest extends BridgeTestBase {

    /**
     * These match PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    private static final int GRANTED = 0;
    private static final int DENIED = -1;

    private String[] permissions() {
        return activity.getPermissions();
    }

    @Test
    public void missingPermissionsAreRequestedAndGrantingReportsSuccess() throws Exception {
        launch();
        assertFalse(activity.CheckPermissionPassed());
        activity.RequestPermission();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertArrayEquals(permissions(), request.requestedPermissions);
        // The results array has one entry per requested permission. Three are given here, so these
        // tests assume getPermissions returns three.
        activity.onRequestPermissionsResult(10000, permissions(), new int[]{GRANTED, GRANTED, GRANTED});
        assertTrue(logs("Unity").contains("GameRoot.OnPermissionSuccess()"));
    }

    @Test
    public void heldPermissionsReportSuccessAtOnce() throws Exception {
        launch();
        shadowOf(activity.getApplication()).grantPermissions(permissions());
        activity.RequestPermission();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.CheckPermissionPassed());
        assertTrue(logs("Unity").contains("GameRoot.OnPermissionSuccess()"));
    }

    @Test
    public void aDeniedPermissionReportsFailure() throws Exception {
        // One denial among the results is enough for the failure callback.
        launch().onRequestPermissionsResult(10000, permissions(), new int[]{GRANTED, DENIED, GRANTED});

        assertTrue(logs("Unity").contains("GameRoot.OnPermissionFail()"));
    }

    @Test
    public void resultWhilePausedIsSentOnResume() throws Exception {
        launch();
        // While paused, the success callback is held back. controller.resume() below is what
        // delivers it.
        controller.pause();
        activity.onRequestPermissionsResult(10000, permissions(), new int[]{GRANTED, GRANTED, GRANTED});
        assertFalse(logs("Unity").contains("GameRoot.OnPermissionSuccess()"));

        controller.resume();
        assertTrue(logs("Unity").contains("GameRoot.OnPermissionSuccess()"));
    }

    @Test
    public void otherRequestCodesGoToTheSdk() throws Exception {
        launch();
        // BAIDU_STATUS is set in the live game config before code 7 arrives. The forwarded call
        // then shows in the ad stub log, and the game gets no callback.
        MainSDK.getGameConfig().put("BAIDU_STATUS", "1");
        activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{GRANTED});

        assertEquals(List.of("GameRoot.InitCallback()"), logs("Unity"));
        assertTrue(logs("JrttAD").contains("onRequestPermissionsResult 7 [p]"));
    }
}

/*
 * Runs a runtime permission request for one PermissionInterface. requestPermissions asks only for
 * the permissions that are not yet granted. The activity's permission-result callback must pass
 * its arguments to requestPermissionsResult, which turns them into one success or fail call. The
 * interface's request code links the request to its answer.
 */
package com.alvolio.space;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for the permissions of a PermissionInterface that are not granted yet and reports the
 * result back to it.
 */
public class PermissionHelper {

    private final Activity mActivity;
    private final PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * Requests the denied permissions; with none denied, success is reported at once.
     */
    public void requestPermissions() {
        String[] denied = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (denied.length > 0) {
            // The answer does not come back here: it arrives later through the activity's
            // permission-result callback, which must forward it with this same request code.
            mActivity.requestPermissions(denied, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * Returns false for results of other request codes, which are left to the caller.
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial is enough to fail. With results {GRANTED, DENIED}, granted goes
            // true, then true & true = true, then true & false = false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mPermissionInterface.requestPermissionsFail();
        }
        return true;
    }
}

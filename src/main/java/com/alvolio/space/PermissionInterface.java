/*
 * Contract for supplying the permissions to request and a request code, and for receiving the
 * grant or deny outcome.
 */
package com.alvolio.space;

public interface PermissionInterface {
    /**
     * 需要检测的权限
     */
    String[] getPermissions();

    /**
     * 权限请求码
     */
    int getPermissionsRequestCode();

    /**
     * 用户授予了权限
     */
    void requestPermissionsSuccess();

    /**
     * 用户拒绝了权限请求
     */
    void requestPermissionsFail();
}

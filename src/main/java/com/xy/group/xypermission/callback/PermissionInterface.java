/*
 * Lets PermissionHelper read the request code it asks with and matches results on, and report the
 * outcome.
 */
package com.xy.group.xypermission.callback;

public interface PermissionInterface {
    int getPermissionsRequestCode();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}

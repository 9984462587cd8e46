/*
 * Runs a runtime permission request in two steps: requestPermissions asks for what is missing
 * under the interface's request code, and the activity must forward its onRequestPermissionsResult
 * to requestPermissionsResult, which reports success or failure to the same interface.
 */
package com.xy.group.xypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xy.group.xypermission.callback.PermissionInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet and reports the outcome to the interface.
 */
public class PermissionHelper {
    private final Activity mActivity;
    private final PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are asked for; an empty array or all granted calls success
            // at once, with no system dialog.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]),
                    mPermissionInterface.getPermissionsRequestCode());
        }
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results under other request codes belong to other callers and are ignored.
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return;
        }
        // An empty result array, as after an interrupted request, counts as denied; otherwise one
        // denial is enough, so [GRANTED, DENIED] gives one fail call and no success.
        for (int result : grantResults.length == 0 ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionInterface.requestPermissionsFail();
                return;
            }
        }
        mPermissionInterface.requestPermissionsSuccess();
    }
}

/*
 * Narrows a list of permission names to those the context does not hold, in the form
 * PermissionHelper passes to the request.
 */
package com.alvolio.space;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * The permissions of the list that are not granted, in their order.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Duplicates in the input stay duplicated in the output, because each entry is checked
            // on its own.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is granted or the input is empty, the result is an empty array, not
        // null.
        return denied.toArray(new String[0]);
    }
}

/*
 * Checks a permission against the current process and user ids, and asks the activity for
 * permissions; the answer arrives in onRequestPermissionsResult under requestCode.
 */
package compat

import android.app.Activity
import android.content.Context
import android.os.Process

object PermissionHelper {
    /** 0 (PERMISSION_GRANTED) when this process holds the permission. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String) =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        activity.requestPermissions(permissions, requestCode)
}

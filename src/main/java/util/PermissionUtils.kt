package util

import android.app.Activity
import android.content.Context
import pub.devrel.easypermissions.EasyPermissions

/**
 * Checks only; neither function asks the user for a permission.
 */
object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean =
        EasyPermissions.hasPermissions(context, permission)

    /** Denied for good: the system no longer asks, only the app's settings page can grant it. */
    fun shouldGoToSettings(activity: Activity, permission: String): Boolean =
        EasyPermissions.permissionPermanentlyDenied(activity, permission)
}

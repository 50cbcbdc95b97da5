/*
 * Checks and requests the camera runtime permission. requestPermission first asks
 * isCameraPermissionGranted and reports success to the callback at once. Otherwise it resolves an
 * Activity from the context and, only if that Activity is neither finishing nor destroyed, hands a
 * request for CAMERA to PermissionHelper.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * 相机权限的检查与申请。
 */
object CameraPermissions {
    private const val CAMERA = android.Manifest.permission.CAMERA

    fun isActivityAlive(activity: Activity?): Boolean = when {
        null == activity -> false
        activity.isFinishing -> false
        activity.isDestroyed -> false
        else -> true
    }

    fun isCameraPermissionGranted(context: Context): Boolean = when {
        // Before Android M, permissions are granted at install time, so this check always passes.
        // From M on, 0 is PackageManager.PERMISSION_GRANTED.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> true
        else -> (0 == (context.checkSelfPermission(CAMERA)))
    }

    /**
     * 清单中是否已声明 [CAMERA]。
     */
    fun hasCameraPermissionDeclared(context: Context): Boolean {
        val perms = getRequestedPermissions(context)
        return when {
            // A null list, returned for an unknown package or when no permissions are requested,
            // counts as not declared.
            perms.isNullOrEmpty() -> false
            else -> perms.contains(CAMERA)
        }
    }

    fun requestPermission(context: Context, callback: PermissionCallback) {
        when {
            isCameraPermissionGranted(context) -> callback.onPermissionGranted(false)
            else -> {
                val activity = PermissionHelper.activityOf(context)
                // A missing, finishing or destroyed activity ends the call without invoking the
                // callback.
                if (!isActivityAlive(activity)) return
                PermissionHelper.get().request(activity, callback, mutableListOf(CAMERA))
            }
        }
    }

    private fun getRequestedPermissions(context: Context): List<String>? {
        return try {
            context.packageManager
                .getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions
                ?.toList()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }
}

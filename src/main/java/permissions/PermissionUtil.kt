/*
 * Builds a request step by step: with() wraps a fragment, permission() adds names in order, and
 * request() hands that list to PermissionHelper with the fragment's activity.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import app.permission.PermissionCallback
import app.permission.PermissionHelper

/** Checks runtime permissions and asks for them from a fragment. */
object PermissionUtil {
    fun with(fragment: Fragment) = Request(fragment)

    class Request(private val fragment: Fragment) {
        private val permissions = mutableListOf<String>()

        fun permission(permission: String) = apply { permissions += permission }

        fun request(callback: PermissionCallback) = PermissionHelper.get().request(fragment.activity, callback, permissions)
    }

    /**
     * False for a null context as well as for a denied permission.
     */
    fun isGranted(context: Context?, permission: String): Boolean =
        context?.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/*
 * Requests runtime permissions from a FragmentActivity. request answers at once when every
 * permission is already held; otherwise it adds a headless RequestFragment that carries the list
 * in its arguments. The fragment starts the system request in onCreate, reports the outcome to the
 * callback, and then removes itself. One shared instance is reached through get().
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Asks for runtime permissions from any screen, through a headless fragment that receives the answer. */
class PermissionHelper private constructor() {

    fun request(activity: Activity?, callback: PermissionCallback, permissions: List<String>) {
        // Returns without any callback when the activity is null or not a FragmentActivity.
        val host = activity as? FragmentActivity ?: return
        // An empty list passes all(), so it is reported as granted with false.
        if (permissions.all { host.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionGranted(false)
            return
        }
        val fragment = RequestFragment().apply {
            this.callback = callback
            arguments = Bundle().apply { putStringArray(KEY, permissions.toTypedArray()) }
        }
        host.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var callback: PermissionCallback? = null

        /**
         * Registered while the fragment is constructed, before it is created, which the result API
         * requires.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val host = requireActivity()
            // An empty result map falls to the denied branch, with blocked false because no key is
            // checked.
            if (result.isNotEmpty() && result.values.all { it }) {
                callback?.onPermissionGranted(true)
            } else {
                // Blocked when any refused permission no longer shows a rationale.
                val blocked = result.filterValues { !it }.keys.any { !ActivityCompat.shouldShowRequestPermissionRationale(host, it) }
                callback?.onPermissionDenied(blocked)
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Runs only on first creation, so a fragment restored after recreation does not ask
            // again.
            if (savedInstanceState == null) launcher.launch(requireArguments().getStringArray(KEY) ?: emptyArray())
        }
    }

    companion object {
        private const val TAG = "permission_request"
        private const val KEY = "permissions"
        private val INSTANCE = PermissionHelper()

        fun get(): PermissionHelper = INSTANCE

        /** The activity behind a context, unwrapping context wrappers; null when there is none. */
        fun activityOf(context: Context?): Activity? {
            var c = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
    }
}

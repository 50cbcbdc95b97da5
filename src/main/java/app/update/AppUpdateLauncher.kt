/*
 * Wraps an activity-result launcher for intent-sender requests and tracks whether an update is in
 * progress. register must be called on a ComponentActivity before it is started, as AndroidX
 * requires for registerForActivityResult. Results come back through onActivityResult, which logs
 * them and clears the flag for the handled codes.
 */
package app.update

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts

class AppUpdateLauncher {
    private var resultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private var updateInProgress = false

    fun register(componentActivity: ComponentActivity) {
        resultLauncher = componentActivity.registerForActivityResult(

            ActivityResultContracts.StartIntentSenderForResult()
        ) { activityResult ->
            onActivityResult(this, activityResult)
        }
    }

    companion object {
        private fun onActivityResult(
            updateLauncher: AppUpdateLauncher,
            activityResult: ActivityResult
        ) {
            UpdateManager.logDebug("update result = $activityResult")
            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; for these and for 1 the flag is
            // cleared, and any other code leaves it unchanged.
            when (activityResult.resultCode) {
                -1, 0, 1 -> if (updateLauncher.updateInProgress) {
                    updateLauncher.updateInProgress = false
                    return
                } else {
                    return
                }

                else -> return
            }
        }
    }
}

/*
 * Builds Wi-Fi prompt dialogs for an activity and shows them on its UI thread. Four variants fill
 * a DialogParams with a title, an optional message, button text or a listener, and the cancelable
 * flag. They then pass it to showOnUiThread, which gives it to a DialogBuilder shown on the
 * activity's support fragment manager. showWifiSettingsDialog instead shows a WifiDialogFragment
 * through its builder. Every path casts the activity to FragmentActivity, so any other activity
 * type makes the cast throw.
 */
package app.wifi

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import res.StringIds
import wifi.WifiPromptDialogFragment.DialogBuilder
import wifi.WifiPromptDialogFragment.DialogParams

object WifiDialogHelper {
    /**
     * 显示WiFi连接对话框（带按钮）
     */
    fun showConnectDialogWithButton(activity: Activity, cancelable: Boolean) {
        val params: DialogParams = DialogParams()
        params.setTitle(activity.resources.getString(StringIds.title_connect_to_network))
        params.setButtonText(activity.resources.getString(StringIds.button_text))
        params.setCancelable(cancelable)
        showOnUiThread(activity, params)
    }

    /**
     * 显示WiFi连接对话框（带监听器）
     */
    fun showConnectDialog(activity: Activity, cancelable: Boolean, listener: WifiActionListener? = null) {
        val params: DialogParams = DialogParams()
        params.setListener(listener)
        params.setTitle(activity.resources.getString(StringIds.title_connect_to_network))
        params.setCancelable(cancelable)
        // Unlike the other variants, this cast runs on the caller's thread before anything is
        // posted.
        showOnUiThread(activity as FragmentActivity, params)
    }

    /**
     * 显示WiFi提示对话框（带按钮）
     */
    fun showTipDialogWithButtons(activity: Activity, cancelable: Boolean) {
        val params: DialogParams = DialogParams()
        // The tip variants add a message to the title.
        params.setTitle(activity.resources.getString(StringIds.lh_tip))
        params.setMessage(activity.resources.getString(StringIds.tip_message))
        params.setButtonText(activity.resources.getString(StringIds.button_text))
        params.setCancelable(cancelable)
        showOnUiThread(activity, params)
    }

    /**
     * 显示WiFi提示对话框（带监听器）
     */
    fun showTipDialog(activity: Activity, cancelable: Boolean, listener: WifiActionListener?) {
        val params: DialogParams = DialogParams()
        params.setListener(listener)
        params.setTitle(activity.resources.getString(StringIds.lh_tip))
        params.setMessage(activity.resources.getString(StringIds.tip_message))
        params.setCancelable(cancelable)
        showOnUiThread(activity, params)
    }

    /**
     * 使用Fragment显示WiFi设置对话框
     */
    fun showWifiSettingsDialog(activity: Activity) {
        try {
            // runOnUiThread runs the block at once when called on the UI thread and posts it
            // otherwise. This catch therefore covers the block only in the first case.
            activity.runOnUiThread(Runnable {
                showWifiFragment(activity)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showWifiFragment(activity: Activity) {
        val fragmentActivity = activity as FragmentActivity
        // The builder is given no listener, and buildAndShow passes none to the fragment.
        val builder = WifiDialogFragment.WifiDialogBuilder(null)
        builder.buildAndShow(fragmentActivity.getSupportFragmentManager())
    }

    private fun showOnUiThread(activity: Activity, params: DialogParams) {
        try {
            activity.runOnUiThread(Runnable {
                showWifiDialog(activity, params)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showWifiDialog(activity: Activity, params: DialogParams) {
        val fragmentActivity = activity as FragmentActivity
        val builder = DialogBuilder(params)
        // Each call builds a new dialog from the given params.
        builder.show(fragmentActivity.getSupportFragmentManager())
    }
}

/*
 * Shows a non-cancelable Wi-Fi dialog with two buttons: one opens the system Wi-Fi settings screen
 * and one only closes the dialog. Both buttons close the dialog after acting. onCreateView
 * inflates the layout, wires both click handlers and sets the width to 80% of the screen. The base
 * class applies that width in onStart, which runs after onCreateView. The nested builder creates
 * an instance with no listener and shows it.
 */
package app.wifi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.resid.LayoutIds2
import app.resid.ViewIds

/**
 * 使用Fragment实现的WiFi设置对话框
 */
class WifiDialogFragment(listener: WifiActionListener? = null) :
    BaseDialogFragment() {
    /**
     * 构建器类
     */
    class WifiDialogBuilder( listener: WifiActionListener?) {
        fun buildAndShow(manager: FragmentManager): WifiDialogFragment {
            val fragment = WifiDialogFragment(null)
            fragment.showSafely(manager)
            return fragment
        }
    }

    /**
     * 打开WiFi设置
     */
    private fun openWifiSettings(context: Context?) {
        // A null context makes this a no-op.
        if (context != null) {
            try {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // A failed launch, for example an ActivityNotFoundException, is printed rather
                // than thrown.
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            LayoutIds2.dialog_wifi_settings,
            container
        )
        try {
            // 设置对话框属性
            setCancelable(false)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)


            // 设置按钮点击监听器
            view.findViewById<View>( ViewIds.btn_wifi_settings)
                .setOnClickListener { onWifiSettingsClick(this, it) }
            view.findViewById<View>( ViewIds.btn_cancel).setOnClickListener { v -> onCancelClick(this, v) }

            // 设置默认宽度
            context?.let {
                val displayMetrics = it.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                // For a 1080 px wide screen this stores (1080 * 0.8).toInt() = 864.
                setDialogWidth((screenWidth * 0.8).toInt())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * WiFi设置按钮点击事件
     */
    private fun onWifiSettingsClick(fragment: WifiDialogFragment, v: View) {
        // The context is read before dismissing, while the fragment is still attached.
        fragment.openWifiSettings(fragment.context)
        fragment.dismissSafely()
    }

    /**
     * 取消按钮点击事件
     */
    private fun onCancelClick(fragment: WifiDialogFragment, v: View) {
        fragment.dismissSafely()
    }
}

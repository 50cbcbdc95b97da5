/*
 * Supplies a dialog fragment base that sizes and styles its window when started, and wraps show
 * and dismiss so that failures are printed instead of thrown. A subclass stores a pixel width
 * through setDialogWidth before onStart runs, and onStart then reads it. showSafely tags the
 * fragment with the simple name of its runtime class.
 */
package app.wifi

import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : DialogFragment() {
    // 对话框宽度
    private var dialogWidth = 0

    /**
     * 对话框开始时设置
     */

    override fun onStart() {
        super.onStart()
        try {
            // With no dialog or window nothing is changed. A positive width such as 864 gives an
            // 864 px wide window whose height follows its content. Zero or a negative width falls
            // through to full width.
            dialog?.window?.let { window ->
                // 设置对话框大小
                if (dialogWidth > 0) {
                    window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                } else {
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // 设置透明背景
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安全地关闭对话框
     */
    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置对话框宽度
     *
     * @param width 对话框宽度（像素）
     */
    open fun setDialogWidth(width: Int) {
        this.dialogWidth = width
    }

    /**
     * 安全地显示对话框
     *
     * @param manager Fragment管理器
     */
    fun showSafely(manager: FragmentManager) {
        try {
            // Every instance of one subclass gets the same tag.
            show(manager, javaClass.simpleName)
        } catch (e: Exception) {
            // 如果show方法失败，改用事务直接添加
            try {
                // This second path adds the fragment with the same tag through a transaction
                // committed by hand.
                val transaction = manager.beginTransaction()
                transaction.add(this, javaClass.simpleName)
                transaction.commit()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}

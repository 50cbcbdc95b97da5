/*
 * Base for tab fragments. onCreateView inflates the layout named by layoutResId, keeps it as
 * rootView, and runs initViews and then initData before returning it. Visibility changes come from
 * setUserVisibleHint and from onResume and onPause, which are skipped while the fragment is
 * hidden. All of them go through fragmentUiVisible, which records uiVisible and calls onShow or
 * onHide.
 */
package app.ui.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util2.StatusBarUtils

abstract class BaseFragment : Fragment() {

    private var rootView: View? = null

    /**
     * This holds the last reported visibility. Nothing filters repeats, so onShow or onHide can
     * fire again for the same state.
     */
    open var uiVisible: Boolean = false
    private var visibleHint: Boolean = false

    private fun fragmentUiVisible(isVisibleToUser: Boolean) {
        uiVisible = isVisibleToUser
        if (isVisibleToUser) {
            onShow()
        } else {
            onHide()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        visibleHint = isVisibleToUser
        fragmentUiVisible(isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        if (!isHidden) fragmentUiVisible(false)
        super.onPause()
    }

    override fun onResume() {
        if (!isHidden) fragmentUiVisible(true)
        super.onResume()
    }

    /** A tab names its layout either way: `layoutResId` or `getLayoutId()`. */
    open val layoutResId: Int get() = getLayoutId()

    open fun getLayoutId(): Int = 0

    abstract fun initViews()

    abstract fun initData()

    open fun onHide() {}

    open fun onShow() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getLayoutId defaults to 0, so a subclass must override one of the two layout members
        // before this inflates.
        rootView = inflater.inflate(layoutResId, container, false)
        initViews()
        initData()
        return rootView
    }

    /**
     * 自定义查找方法，方便调用
     */
    protected fun <T : View> findView(id: Int): T? {
        // This returns null before onCreateView has run, or when the id is absent from the layout.
        return rootView?.findViewById(id)
    }

    /**
     * 给任何 Fragment 根布局加上沉浸式状态栏适配
     */
    fun applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 1. 获取状态栏高度 (context 为 null 时不处理)
            val statusBarHeight = context?.let {
                StatusBarUtils.getStatusBarHeight(it)
            } ?: return
            // 2. 设置内边距
            rootView?.setPadding(
                rootView!!.paddingLeft,
                statusBarHeight + rootView!!.paddingTop,
                rootView!!.paddingRight,
                rootView!!.paddingBottom
            )
        }
    }
}

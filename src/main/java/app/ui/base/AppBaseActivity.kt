package app.ui.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resid.StyleIds
import app.theme.ThemeState
import app.ui.util.resolveThemeAttr
import app.ui.util.setLightNavigationBar
import app.ui.util.setLightStatusBar

/**
 * Base activity that runs a fixed setup sequence in [onCreate]. Its screens name their hooks in several ways
 * (`layoutResId` or `getLayoutId()`, `setupViews()`, `initView()` or `initViews()`, `setupListeners()`): each is called,
 * in that order.
 */
abstract class AppBaseActivity : AppCompatActivity() {

    /**
     * A screen must give its layout through this or getLayoutId; the default 0 is no valid layout.
     */
    open val layoutResId: Int get() = getLayoutId()

    open fun getLayoutId(): Int = 0

    open fun setupViews() = Unit

    open fun initView() = Unit

    open fun initViews() = Unit

    open fun setupListeners() = Unit

    open fun initData() = Unit

    open fun initState(savedInstanceState: Bundle?) = Unit

    open fun onCreated(savedInstanceState: Bundle?) = Unit

    /**
     * Sets the content view and bar colors, then calls the setup hooks in order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view comes before the bar colors and hooks so their views exist.
        setContentView(layoutResId)
        setSystemBarColor(resolveThemeAttr(StyleIds.barColor))
        // All three view hooks run, so a screen overriding more than one gets each, in this order.
        setupViews()
        initView()
        initViews()
        setupListeners()
        initData()
        // initState gets the saved state only after views, listeners and data are set up, so it
        // can restore into them.
        initState(savedInstanceState)
        onCreated(savedInstanceState)
    }
    /**
     * 设置状态栏和导航栏颜色
     */
    open fun setSystemBarColor(color: Int) {
        // Light status-bar icons need API 23; below it a translucent dark bar keeps the default
        // white icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 1. 设置状态栏颜色
            window.statusBarColor = color

            // 2. 设置状态栏浅色图标模式
            val decorView = window.decorView
            // Dark icons in the light theme, light icons in the dark one.
            setLightStatusBar(decorView, !ThemeState.current.isDark())

            // 同步导航栏颜色
            window.navigationBarColor = color
            // The navigation bar takes the same color and icon mode as the status bar.
            setLightNavigationBar(window.decorView, !ThemeState.current.isDark())
        } else {
            // Android 6.0 以下使用半透明黑色
            window.statusBarColor = Color.parseColor("#33000000")
        }
    }
}

/*
 * Installs the lifecycle tracker on the application and tells whether an activity shares the
 * screen with other windows. It does this by comparing window tokens from the global window lists
 * that WindowListReader reads.
 */
package app.window

import android.app.Activity
import android.app.Application
import app.log.Logger
import app.resid.StringDecoder

object ActivityWindowHelper {

    /**
     * Lazy, so one tracker instance is created on first use and reused for every registration.
     */
    private val tracker: Lazy<ActivityLifecycleTracker> = lazy { ActivityLifecycleTracker() }
    private fun getTracker() = tracker.value

    /**
     * 注册生命周期回调，记录当前已创建的Activity
     */
    @JvmStatic
    fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(getTracker())
    }

    /**
     * 判断某个Activity之外是否还存在其它相关窗口。判断依据：
     * 按DecorView在倒序窗口列表（List<View>）中的下标，取得对应WindowManager.LayoutParams的token；
     * 全部窗口的token中，与该Activity的windowToken相同、为null或与该token相同的多于一个时，返回true。
     * 防止极端情况下报错，整个过程被try包裹，出错时返回false。
     */
    fun hasOtherWindows(activity: Activity): Boolean {
        // Any exception, such as a failed reflective read, ends in the log call and a false
        // result.
        try {
            val decorView = activity.window.decorView
            val windowToken = decorView.windowToken
            val views = WindowListReader.getViews()
            // A reversed copy is used so that the index lines up with the reversed params list
            // below. Both lists are assumed to hold matching entries at the same positions.
            val index = views.map { it }
                .reversed()
                .indexOfFirst { it == decorView }
            val params = WindowListReader.getLayoutParams().reversed()
            // If the decor view is not in the list, the index is -1 and this throws; the catch
            // turns that into false.
            val token = params[index].token
            val list = params.map { it.token }.filter {
                it == windowToken || it == null || it == token
            }
            // Example: tokens [activityToken, null, other] give two matches (the activity's own
            // token and the null), so the result is true. A lone matching entry gives false.
            return list.size > 1
        } catch (e: Exception) {
            Logger.logError(e, StringDecoder.decode("", ""))
        }
        return false
    }


}

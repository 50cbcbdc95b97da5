/*
 * Reads, through reflection, the global lists of window views and their layout parameters from a
 * class whose name, accessor method and field names are produced by StringDecoder. Each reflective
 * step is a lazy that runs once, without synchronization. Both public getters return an empty list
 * when any step is missing or fails, so callers see no exception from here.
 */
package app.window

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.resid.StringDecoder
import java.lang.reflect.Field

/**
 * 利用反射读取全部窗口的View与LayoutParams。
 */
@Suppress("PrivateApi")
internal object WindowListReader {

    /**
     * A failed lookup is logged and cached as null, so it is not retried later.
     */
    private val reflectedClass: Lazy<Class<*>?> = lazy(mode = LazyThreadSafetyMode.NONE) {
        val className = StringDecoder.decode("", "")
        try {
            Class.forName(className)
        } catch (e: Throwable) {
            Log.w(StringDecoder.decode("", ""), e)
            null
        }
    }
    /**
     * Calls a static no-argument method. If that call throws, the lazy keeps no value and the call
     * is retried on the next access.
     */
    private val reflectedInstance: Lazy<Any?> =
        lazy(mode = LazyThreadSafetyMode.NONE) {
            reflectedClass
                .value
                ?.getMethod(StringDecoder.decode("", ""))
                ?.invoke(null)
        }

    /**
     * setAccessible is needed because the declared field may not be public. A missing field makes
     * getDeclaredField throw, which propagates to the getter's catch.
     */
    private val paramsField: Lazy<Field?> = lazy(mode = LazyThreadSafetyMode.NONE) {
        reflectedClass.value
            ?.getDeclaredField(StringDecoder.decode("", ""))
            ?.also { it.isAccessible = true }
    }
    private val viewsField: Lazy<Field?> = lazy(mode = LazyThreadSafetyMode.NONE) {
        reflectedClass.value
            ?.getDeclaredField(StringDecoder.decode("", ""))
            ?.also { it.isAccessible = true }
    }

    /**
     * Returns the reflected field's own list object rather than a copy, via an unchecked cast. A
     * field holding another type fails the cast and yields an empty list.
     */
    @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
    fun getLayoutParams(): List<WindowManager.LayoutParams> {
        try {
            val instance = reflectedInstance.value
            if (instance != null) {
                val field = paramsField.value
                if (field != null) {
                    val params = field.get(instance)
                    return params as ArrayList<WindowManager.LayoutParams>
                }
            }
        } catch (e: Throwable) {
            Log.w(StringDecoder.decode("", ""), e)
        }
        return ArrayList()
    }

    /**
     * Same path as getLayoutParams but through viewsField; ActivityWindowHelper relies on both
     * lists being ordered alike.
     */
    @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
    fun getViews(): List<View> {
        try {
            val instance = reflectedInstance.value
            if (instance != null) {
                val field = viewsField.value
                if (field != null) {
                    val views = field.get(instance)
                    return views as ArrayList<View>
                }
            }
        } catch (e: Throwable) {
            Log.w(
                StringDecoder.decode("", ""),
                e
            )
        }
        // An empty result makes indexOfFirst in ActivityWindowHelper return -1, so hasOtherWindows
        // reports false.
        return ArrayList()
    }

}

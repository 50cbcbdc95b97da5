package app.log

import android.util.Log

/**
 * The app's one logger. The files call it as `Logger`, `DebugLog`, `FileLogger` and `CrashLogger` from several
 * packages; each call lands here and goes to logcat: a throwable among the arguments is logged as an error.
 */
object Logger {
    private const val TAG = "QrScanner"

    @JvmStatic
    fun log(vararg args: Any?) {
        val error = args.firstOrNull { it is Throwable } as Throwable?
        val text = args.filter { it !is Throwable && it !is android.content.Context }.joinToString(" ")
        if (error != null) Log.e(TAG, text, error) else Log.d(TAG, text)
    }

    @JvmStatic fun d(vararg args: Any?) = log(*args)
    @JvmStatic fun debug(vararg args: Any?) = log(*args)
    @JvmStatic fun info(vararg args: Any?) = log(*args)
    @JvmStatic fun error(vararg args: Any?) = log(*args)
    @JvmStatic fun logError(vararg args: Any?) = log(*args)
    @JvmStatic fun logException(vararg args: Any?) = log(*args)
    @JvmStatic fun report(vararg args: Any?) = log(*args)
}

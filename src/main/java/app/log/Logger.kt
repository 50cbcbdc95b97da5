package app.log

import android.content.Context
import android.util.Log
import java.io.File

/**
 * The app's one logger. The files call it as `Logger`, `DebugLog`, `FileLogger`, `CrashLogger` and `ConsentTracker`
 * from several packages; each call lands here and goes to logcat (a throwable among the arguments is logged as an
 * error). A call that names a context is also appended to the log file that a bug report attaches.
 */
object Logger {
    private const val TAG = "QrScanner"

    @JvmStatic
    fun log(vararg args: Any?) {
        // Only the first throwable is logged as the error; any others are left out of the line.
        val error = args.firstOrNull { it is Throwable } as Throwable?
        val text = args.filter { it !is Throwable && it !is Context }.joinToString(" ")
        if (error != null) Log.e(TAG, text, error) else Log.d(TAG, text)
        val context = args.firstOrNull { it is Context } as Context?
        if (context != null) {
            // Each line starts with the time in epoch milliseconds; a failed write is dropped so
            // it never reaches the caller.
            runCatching { getLogFile(context).appendText("${System.currentTimeMillis()} $text\n") }
        }
    }

    /**
     * Every alias below does exactly what log does.
     */
    @JvmStatic fun d(vararg args: Any?) = log(*args)
    @JvmStatic fun debug(vararg args: Any?) = log(*args)
    @JvmStatic fun info(vararg args: Any?) = log(*args)
    @JvmStatic fun error(vararg args: Any?) = log(*args)
    @JvmStatic fun logError(vararg args: Any?) = log(*args)
    @JvmStatic fun logException(vararg args: Any?) = log(*args)
    @JvmStatic fun report(vararg args: Any?) = log(*args)
    @JvmStatic fun track(vararg args: Any?) = log(*args)

    @JvmStatic
    fun getLogFile(context: Context): File = File(context.filesDir, "app_log.txt")
}

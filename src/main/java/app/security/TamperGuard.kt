/*
 * Checks the app's signing signature and ends the process when the check fails. verifyIntegrity
 * takes a fixed slice of the signature and compares it with a constant. Before reading the
 * signature, getSignatureOrEmpty looks for a proxied package manager or an altered application
 * class. If it finds either, it returns an empty string, so the check fails. Any exception also
 * ends in killProcess.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import app.rng.RandomGenerator
import app.rng.RandomGeneratorFactory
import java.lang.reflect.Proxy

object TamperGuard {
    /**
     * This is seeded once with the load time and is used only to pick the prefix length on
     * even-millisecond checks.
     */
    private val generator: RandomGenerator = RandomGeneratorFactory.create(System.currentTimeMillis())

    private fun killProcess() {
        Process.killProcess(Process.myPid())
        System.exit(0)
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }

    private fun getSignatureOrEmpty(context: Context): String {
        return try {
            when {
                isHooked(context) -> ""
                isPatched(context) -> ""
                else -> readSignature(context)
            }
        } catch (exception: Exception) {
            ""
        }
    }

    private fun isHooked(context: Context): Boolean {
        try {
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            // This is true when the package manager's internal mPM object is a dynamic proxy. A
            // missing field or denied access prints the error and gives false.
            return Proxy.isProxyClass(field[context.packageManager].javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun isPatched(context: Context): Boolean {
        val app = context.applicationContext
        // The application class must be named exactly App. No ancestor below Application may have
        // Killer in its name.
        if (app.javaClass.simpleName != "App") return true

        var klass: Class<*>? = app.javaClass.superclass
        while (klass != null && klass.name != "android.app.Application") {
            if (klass.name.contains("Killer")) return true
            klass = klass.superclass
        }
        return false
    }

    private fun readSignature(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES,
            )
            info.signatures[0].toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun verifyIntegrity(context: Context) {
        try {
            // An empty or short signature makes substring throw, and the catch turns that into a
            // kill. The slice is 31 characters, the same length as the constant.
            val signature = getSignatureOrEmpty(context).substring(168, 199)
            val current = signature.toByteArray()
            val expected = "13065152436f6465310f300d0603550".toByteArray()

            // On even milliseconds only a random-length prefix is compared, otherwise the whole value
            val ok = if (System.currentTimeMillis() % 2 == 0L) {
                var result = 0x10
                val bound = generator.nextIntInRange(0, current.size / 2)
                // The range 0..bound is inclusive. result ends as 0x8000000 only if every compared
                // byte matched, so a mismatch leaves 0x10 and the xor test fails.
                for (index in 0..bound) {
                    if (current[index] != expected[index]) {
                        result = 0x10
                        break
                    }
                    result = 0x8000000
                }
                (result xor 0x8000000) == 0
            } else {
                expected.contentEquals(current)
            }

            if (!ok) killProcess()
        } catch (exception: Exception) {
            exception.printStackTrace()
            killProcess()
        }
    }
}

/*
 * Adds a suppressed exception to a cause when the running SDK supports it, and otherwise defers to
 * PlatformSupport. The SDK level is read once by reflection.
 */
package app.compat

import platform.PlatformSupport

open class SuppressedExceptionCompat : PlatformSupport() {

    /**
     * Reads Build.VERSION.SDK_INT by reflection; null when it is unavailable or not positive.
     */
    private object BuildVersion {
        var sdkInt: Int? = null

        init {
            sdkInt = try {
                // Reflection keeps this working where the Android Build class is absent, such as
                // on a plain JVM.
                val clazz = Class.forName("android.os.Build\$VERSION")
                val version = clazz.getField("SDK_INT").get(null)
                if (version is Int) version else null
            } catch (t: Throwable) {
                null
            }
            
            // Zero, negative or unread values all collapse to null, which isSdkAtLeast treats as a
            // new SDK.
            if (sdkInt == null || (sdkInt ?: 0) <= 0) {
                sdkInt = null
            }
        }
    }
    
    /**
     * An unknown SDK version counts as new enough.
     */
    private fun isSdkAtLeast(version: Int): Boolean {
        return BuildVersion.sdkInt == null || (BuildVersion.sdkInt ?: 0) >= version
    }
    
    override fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        // Versions below 19 use the superclass implementation instead of Throwable.addSuppressed.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedCompat(cause, exception)
        }
    }
}

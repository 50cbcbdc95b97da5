package app.base

import android.app.Application

/** The Application base of [qrcodescanner.barcodescanner.qrscanner.qrcodereader.App]. */
abstract class AppContext : Application() {
    /**
     * False unless the App overrides it; this base knows nothing of the build type.
     */
    open fun isDebugBuild(): Boolean = false
}

package scan

import app.scan.SpUtil

/** The decoders of the scan, as the debug screens switch them. */
object ScanLibManager {
    /** The debug switches: whether the decoder choice applies, and which decoders are on. */
    object DebugConfig {
        /**
         * These are preference keys; renaming one drops what was stored under it.
         */
        private const val OPEN = "debug_scan_lib_open"
        private const val GV = "debug_scan_gv"
        private const val ZXING = "debug_scan_zxing"
        private const val ML = "debug_scan_ml"

        /**
         * Off by default, while each decoder switch defaults to on.
         */
        fun isDebugScanLibOpen(): Boolean = SpUtil.getInstance().getBoolean(OPEN, false)

        fun setDebugScanLibOpen(open: Boolean) = SpUtil.getInstance().putValue(OPEN, open)

        fun isGvEnabled(): Boolean = SpUtil.getInstance().getBoolean(GV, true)

        fun setGvEnabled(enabled: Boolean) = SpUtil.getInstance().putValue(GV, enabled)

        fun isZxingEnabled(): Boolean = SpUtil.getInstance().getBoolean(ZXING, true)

        fun setZxingEnabled(enabled: Boolean) = SpUtil.getInstance().putValue(ZXING, enabled)

        fun isMlEnabled(): Boolean = SpUtil.getInstance().getBoolean(ML, true)

        fun setMlEnabled(enabled: Boolean) = SpUtil.getInstance().putValue(ML, enabled)
    }
}

package config

/** Whether the consent setup runs in debug mode. */
class DebugSettings private constructor() {
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    companion object {
        /**
         * One shared instance; the private constructor keeps others from being made.
         */
        private val INSTANCE = DebugSettings()

        @JvmStatic
        fun instance(): DebugSettings = INSTANCE
    }
}

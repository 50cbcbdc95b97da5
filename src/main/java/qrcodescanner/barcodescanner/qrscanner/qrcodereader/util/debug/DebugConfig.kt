/*
 * Keeps debug settings in SpUtil storage, grouped into nested objects for ads, the global debug
 * toggle, lock state, a hand-written config string, view preview values and flags. Most getters
 * read the stored value with the cached field as the default and keep the result in that field;
 * the matching setters update the field first and then persist it. Several reads are gated by
 * DebugToggle: the ad flag and the debug-only flag come out true only while the debug toggle is
 * also on.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import app.resid.StringDecoder
import app.scan.SpUtil
import device.DeviceChecks

class DebugConfig {
    object AdSettings {
        // properties
        private var adEnabled = false

        private var adKeyOne = ""

        private var adKeyTwo = ""

        private var adKeyThree = ""

        private var adAutoLoad: Boolean = true

        fun isAdAutoLoad(): Boolean {
            adAutoLoad = SpUtil.getInstance().getBoolean(StringDecoder.decode("", ""), adAutoLoad)

            return adAutoLoad
        }

        /**
         * Example: a stored flag of true with the debug toggle off returns false. adEnabled still
         * caches the raw stored flag, not the combined result.
         */
        fun isAdEnabled(): Boolean {
            adEnabled = SpUtil.getInstance().getBoolean(StringDecoder.decode("", ""), adEnabled)
            // 使用确保判断下，是否设置false，如果false，就是false
            var enabled = adEnabled

            // 采用使用debug模式来判断
            enabled = enabled && DebugToggle.loadDebugEnabled()

            return enabled
        }

        fun setAdEnabled(enabled: Boolean) {
            adEnabled = enabled
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), adEnabled)
        }

        fun getAdKeyOne(): String {
            adKeyOne =
                SpUtil.getInstance().getString(StringDecoder.decode("", ""), adKeyOne)
            return adKeyOne
        }

        fun setAdKeyOne(path: String) {
            adKeyOne = path
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), adKeyOne)
        }

        fun getAdKeyTwo(): String {
            adKeyTwo = SpUtil.getInstance().getString(StringDecoder.decode("", ""), adKeyTwo)
            return adKeyTwo
        }

        fun setAdKeyTwo(path: String) {
            adKeyTwo = path
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), adKeyTwo)
        }

        fun getAdKeyThree(): String {
            adKeyThree =
                SpUtil.getInstance().getString(StringDecoder.decode("", ""), adKeyThree)
            return adKeyThree
        }

        fun setAdKeyThree(path: String) {
            adKeyThree = path
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), adKeyThree)
        }
    }

    /**
     * Because this is the companion object, its members can also be called as
     * DebugConfig.loadDebugEnabled(); the code here calls them through the DebugToggle name.
     */
    companion object DebugToggle {
        private var debugEnabled: Boolean = false
        /**
         * Evaluated once, when the companion is first initialised, so it follows the build check
         * and never changes afterwards; saveDebugEnabled does not affect it.
         */
        private var initialDebug = DeviceChecks.isDebugBuild()

        fun loadDebugEnabled(): Boolean {
            debugEnabled =
                SpUtil.getInstance().getBoolean(
                    StringDecoder.decode("", ""),
                    debugEnabled
                )

            return debugEnabled
        }

        fun saveDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
            SpUtil.getInstance()
                .putValue(
                    StringDecoder.decode("", ""),
                    debugEnabled
                )
        }

        fun isInitialDebug(): Boolean {
            return initialDebug
        }
    }

    /** Whether the debug overrides may apply: a release build locks them. */
    object Mode {
        /**
         * isLocked depends only on the build check, while isEnabled reads the stored toggle on
         * every access, so the screen can be locked while the stored toggle is still on.
         */
        val isLocked: Boolean get() = !DebugToggle.isInitialDebug()
        val isEnabled: Boolean get() = DebugToggle.loadDebugEnabled()
    }

    /** The server config written by hand on the debug screen, applied over the remote one. */
    object Json {
        val json: String get() = SpUtil.getInstance().getString(StringDecoder.decode("", ""), "")

        /**
         * Any non-empty stored text counts as present; the text is not parsed or validated here.
         */
        fun hasJson(): Boolean = json.isNotEmpty()

        fun save(text: String) = SpUtil.getInstance().putValue(StringDecoder.decode("", ""), text)
    }

    object ViewSettings {
        private var viewFlag = false
        private var viewText = ""
        fun isViewFlag(): Boolean {
            viewFlag =
                SpUtil.getInstance().getBoolean(StringDecoder.decode("", ""), viewFlag)
            return viewFlag
        }

        fun setViewFlag(flag: Boolean) {
            viewFlag = flag
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), viewFlag)
        }

        fun getViewText(): String {
            viewText = SpUtil.getInstance().getString(StringDecoder.decode("", ""), viewText)
            return viewText
        }

        fun setViewText(text: String) {
            viewText = text
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), viewText)
        }
    }

    /**
     * isPrimaryFlag and isSecondaryFlag have no setters in this object and, unlike
     * isDebugOnlyFlag, are not gated by the debug toggle.
     */
    object FlagSettings {
        private var debugOnlyFlag = false
        private var primaryFlag = false
        private var secondaryFlag = false

        fun isDebugOnlyFlag(): Boolean {
            debugOnlyFlag =
                SpUtil.getInstance().getBoolean(StringDecoder.decode("", ""), debugOnlyFlag)
            // 确保是受调试模式影响的
            return debugOnlyFlag && DebugToggle.loadDebugEnabled()
        }

        fun isPrimaryFlag(): Boolean {
            primaryFlag =
                SpUtil.getInstance().getBoolean(StringDecoder.decode("", ""), primaryFlag)
            return primaryFlag
        }

        fun isSecondaryFlag(): Boolean {
            secondaryFlag =
                SpUtil.getInstance().getBoolean(StringDecoder.decode("", ""), secondaryFlag)
            return secondaryFlag
        }
    }
}

/*
 * Wraps the context held in the Ref so that every override configuration applied to it is first
 * overwritten with the fixed config.
 */
package app.scan

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import kotlin.jvm.internal.Ref

/**
 * ContextThemeWrapper that forces the given configuration on every override.
 */
internal class LocaleContextWrapper(
    base: Ref.ObjectRef<Context>,
    private val config: Configuration,
    theme: Int
) : ContextThemeWrapper(base.element, theme) {
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // setTo copies every field of config, so any caller's values are replaced; a null override
        // is passed on unchanged.
        overrideConfiguration?.setTo(config)
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}

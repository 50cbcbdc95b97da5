package industries.deepthought.feedback

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper

// Replaces any override configuration with the localized one it was created with.
internal class LocaleContextWrapper(base: Context?, private val configuration: Configuration, themeResId: Int) : ContextThemeWrapper(base, themeResId) {
    /**
     * Any override configuration is replaced with the localized one, so theme or override handling
     * cannot undo the locale. A null override is passed on unchanged.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            overrideConfiguration.setTo(configuration)
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}

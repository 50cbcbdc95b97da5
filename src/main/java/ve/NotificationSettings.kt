package ve

import app.scan.SpUtil

object NotificationSettings {
    /** Whether the upgrade notification is written in the app's language (else in the system's). */
    object LanguagePreference {
        private const val KEY = "notification_follow_app_language"

        /**
         * Defaults to true, so with nothing saved the app's language is used.
         */
        fun isFollowAppLanguage() = SpUtil.getInstance().getBoolean(KEY, true)

        fun setFollowAppLanguage(follow: Boolean) = SpUtil.getInstance().putValue(KEY, follow)
    }
}

/*
 * Static facade with no state that forwards each call, arguments unchanged, to SettingsValues or
 * SettingsDefaults and returns their result.
 */
package app.settings;

public final class SettingsAccess {
    /**
     * defaultInt and stringValue go to SettingsDefaults; every other method goes to
     * SettingsValues.
     */
    public static final int defaultInt() {
        return SettingsDefaults.defaultInt();
    }

    /**
     * The int and long readers take a config key, resource id, fallback and default, passed
     * through in the same order; SettingsValues decides which of them wins.
     */
    public static final int intValue(
        String configKey,
        int resourceId,
        int fallback,
        int defaultValue
    ) {
        return SettingsValues.intValue(
            configKey,
            resourceId,
            fallback,
            defaultValue
        );
    }

    public static final long longValue(
        String configKey,
        long resourceId,
        long fallback,
        long defaultValue
    ) {
        return SettingsValues.longValue(
            configKey,
            resourceId,
            fallback,
            defaultValue
        );
    }

    public static final String stringValue(String configKey) {
        return SettingsDefaults.stringValue(configKey);
    }

    /**
     * Both strings pass straight through, so handling of null or empty values is left to
     * SettingsValues.
     */
    public static final String stringValueOrDefault(
        String value,
        String defaultValue
    ) {
        return SettingsValues.stringValueOrDefault(value, defaultValue);
    }

    public static final boolean booleanValue(
        String configKey,
        boolean defaultValue
    ) {
        return SettingsValues.booleanValue(configKey, defaultValue);
    }

    /**
     * The Compat variants add a marker int and an Object, forwarded untouched to the matching
     * SettingsValues method.
     */
    public static int intValueCompat(
        String configKey,
        int resourceId,
        int fallback,
        int defaultValue,
        int marker,
        Object obj
    ) {
        return SettingsValues.intValueCompat(
            configKey,
            resourceId,
            fallback,
            defaultValue,
            marker,
            obj
        );
    }

    public static long longValueCompat(
        String configKey,
        long resourceId,
        long fallback,
        long defaultValue,
        int marker,
        Object obj
    ) {
        return SettingsValues.longValueCompat(
            configKey,
            resourceId,
            fallback,
            defaultValue,
            marker,
            obj
        );
    }
}

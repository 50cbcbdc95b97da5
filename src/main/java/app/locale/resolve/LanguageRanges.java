/*
 * Wraps construction of a Locale.LanguageRange from a range string.
 */
package app.locale.resolve;

import java.util.Locale;

public final class LanguageRanges {
    public static Locale.LanguageRange createLanguageRange(String range) {
        return new Locale.LanguageRange(range);
    }
}

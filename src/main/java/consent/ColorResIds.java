/*
 * Holds three mutable static int color resource ids for other code to read.
 */
package consent;

public final class ColorResIds {
    public static int primaryColor = 2131820578;
    public static int accentColor = 2131820581;
    public static int textColor = 2131820582;
}

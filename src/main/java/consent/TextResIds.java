/*
 * Holds two mutable static int resource ids, named for accept and decline text.
 */
package consent;

public final class TextResIds {
    public static int acceptText = 2131886082;
    public static int declineText = 2131886083;
}

/*
 * Holds mutable static int resource ids for a dialog title and two buttons.
 */
package consent;

public final class DialogResIds {
    public static int dialogTitle = 2131296333;
    public static int positiveButton = 2131296346;
    public static int negativeButton = 2131296833;
}

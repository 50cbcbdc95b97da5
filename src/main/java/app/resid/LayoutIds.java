/*
 * Keeps two fixed int literals in public, static, reassignable fields.
 */
package app.resid;

public final class LayoutIds {
    public static int idA = 2130903040;
    public static int idB = 2130903041;
}

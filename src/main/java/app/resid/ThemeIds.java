/*
 * Holds style resource ids: four fixed literals and two read from R.style, in public static fields
 * any code may reassign.
 */
package app.resid;

public final class ThemeIds {
    public static int idA = 2131886080;
    public static int idB = 2131886094;
    public static int idC = 2131886375;
    public static int idD = 2131886827;
    public static int dialogTheme = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.style.DialogTheme;
    public static int app_theme = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.style.AppTheme;
}

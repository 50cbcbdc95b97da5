/*
 * Maps readable names to colour resource ids. The first four fields hold fixed int literals, and
 * the rest are copied from R.color when the class is first initialised. Every field is public,
 * static and not final, so any code may overwrite one, and every later reader then sees the new
 * value.
 */
package app.resid;

public final class ColorIds {
    public static int idA = 2131099704;
    public static int idB = 2131099854;
    public static int idC = 2131100445;
    public static int idD = 2131100508;
    public static int color_primary = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.color_primary;
    public static int highlight = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.highlight;
    public static int normal = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.normal;
    public static int scanMask = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.scan_mask;
    public static int scanCorner = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.scan_corner;
    public static int scanLine = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.scan_line;
    public static int activeFilterTint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.active_filter_tint;
    /**
     * accentColor is filled from R.color.link, so it follows the link colour entry rather than an
     * entry of its own name.
     */
    public static int accentColor = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.color.link;
}

/*
 * Keeps theme attribute ids under readable names: six fixed literals, then five copied from R.attr
 * at class initialisation, all in reassignable public static fields.
 */
package app.resid;

public final class StyleIds {
    public static int idA = 2130969159;
    public static int idB = 2130969778;
    public static int idC = 2130969786;
    public static int idD = 2130969794;
    public static int idE = 2130969798;
    public static int idF = 2130969800;
    /**
     * R.attr values are attribute ids, so they must be resolved against a theme before they give a
     * colour or other value.
     */
    public static int barColor = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.attr.barColor;
    public static int link_color = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.attr.link_color;
    public static int nativeAdThemeFlag = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.attr.nativeAdThemeFlag;
    public static int themeColor = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.attr.themeColor;
    public static int defaultIconTint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.attr.defaultIconTint;
}

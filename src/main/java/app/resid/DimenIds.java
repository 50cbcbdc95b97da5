/*
 * Holds dimension resource ids under readable names. Most are fixed int literals, and the final
 * four are copied from R.dimen at class initialisation. The fields are public, static and mutable,
 * so a read returns the latest assigned value, which may not be the initial one.
 */
package app.resid;

public final class DimenIds {
    public static int createMenuFooterBottom = 2131165283;
    public static int createMenuRowGap = 2131165289;
    public static int idC = 2131165295;
    public static int idD = 2131165301;
    public static int createMenuEdge = 2131165307;
    public static int createMenuTitleTop = 2131165325;
    public static int idG = 2131165331;
    public static int createMenuDescTop = 2131165338;
    public static int idI = 2131165339;
    public static int createMenuDescBottom = 2131165351;
    public static int idK = 2131165439;
    public static int idL = 2131165444;
    public static int idM = 2131165501;
    public static int createMenuFooterSide = 2131165504;
    /**
     * From here the values come from the generated R class, so they take whatever that build
     * assigns, unlike the literals above, which never change.
     */
    public static int creator_edit_text_min_height = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.dimen.creator_edit_text_min_height;
    public static int iconPadding = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.dimen.icon_padding;
    public static int item_spacing = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.dimen.item_spacing;
    public static int edge_spacing = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.dimen.edge_spacing;
}

package resid;

/** The dialling codes the template form offers, and their countries. */
public final class ArrayIds {
    /**
     * These are resource ids, not the arrays; read them through getStringArray.
     */
    public static int template = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.array.template;
    public static int template_note = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.array.template_note;
}

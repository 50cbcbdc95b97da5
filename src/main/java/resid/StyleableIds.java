/*
 * Lists the CreatorEditText attribute array and the index of each attribute in it. A view passes
 * the array to obtainStyledAttributes and reads each attribute from the returned TypedArray at its
 * index field below.
 */
package resid;

/** The CreatorEditText attributes, as the view reads them. */
public final class StyleableIds {
    /**
     * The attribute array itself; the int fields below are positions in it, not resource ids.
     */
    public static int[] CreatorEditText = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText;
    public static int CreatorEditText_startIcon = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_startIcon;
    public static int CreatorEditText_textTypeface = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_textTypeface;
    public static int CreatorEditText_hintTypeface = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_hintTypeface;
    public static int CreatorEditText_hint = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_hint;
    public static int CreatorEditText_inputType = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_inputType;
    public static int CreatorEditText_minHeight = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_minHeight;
    public static int CreatorEditText_showClear = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_showClear;
    public static int CreatorEditText_singleLine = qrcodescanner.barcodescanner.qrscanner.qrcodereader.R.styleable.CreatorEditText_singleLine;
}

package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType
import com.google.zxing.BarcodeFormat

/** A 1-D code that carries no typed content: its digits and format. */
class ParseBarCodeModel(val code: String, val format: BarcodeFormat) : ParseModel(ParseType.BarCode) {
    /**
     * The value is the code exactly as read, with no parsing.
     */
    override fun getValue(): String? = code
}

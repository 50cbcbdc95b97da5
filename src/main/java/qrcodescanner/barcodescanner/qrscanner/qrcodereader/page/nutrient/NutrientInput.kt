package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient

import com.google.zxing.BarcodeFormat
import org.json.JSONObject

/** A scanned product code with its product's JSON (Open Food Facts field names), as the nutrient screen takes it. */
class NutrientInput(val product: JSONObject) {
    /**
     * Both fields are set after construction and may stay null; ProductInfo then carries nulls.
     */
    @JvmField var barcode: String? = null
    @JvmField var format: BarcodeFormat? = null
}

/*
 * Holds a VIN parse result. Its value is a two-line summary built from the split fields, never the
 * vin string itself.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseVINModel(val vin: String? = null,
                         val worldManufacturerID: String? = null,
                         val vehicleDescriptorSection: String? = null,
                         val vehicleIdentifierSection: String? = null,
                         val countryCode: String? = null,
                         val vehicleAttributes: String? = null,
                         val modelYear: Int = 0x00000000,
                         val plantCode: Char = '\u0000',
                         val sequentialNumber: String? = null) : ParseModel(ParseType.VIN) {
    override fun getValue(): String? {
        val sb = StringBuilder(50)
        // Line one joins the manufacturer, descriptor and identifier sections with spaces; a null
        // part is appended as the text "null".
        sb.append(worldManufacturerID).append(' ')
        sb.append(vehicleDescriptorSection).append(' ')
        sb.append(vehicleIdentifierSection).append('\n')
        // Without a country code, the second line starts directly with the model year.
        if (countryCode != null) {
            sb.append(countryCode).append(' ')
        }
        // For example, country "US", year 2011, plant 'A' and sequence "123456" give "US 2011 A
        // 123456" followed by a newline.
        sb.append(modelYear).append(' ').append(plantCode).append(' ').append(sequentialNumber)
        sb.append('\n')
        return sb.toString()
    }
}

package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient

import android.content.Context
import java.util.Locale

/** The country a product code was issued in, from its GS1 prefix (the ranges are in assets/gs1_prefixes.txt). */
object RegionLookup {
    /** [prefix] is the code's first three digits; a UPC code is an EAN-13 code without its leading 0. */
    @JvmStatic
    fun lookup(context: Context, formatName: String, prefix: String): String? {
        if (!formatName.startsWith("EAN") && !formatName.startsWith("UPC")) return null
        // A UPC prefix "036" becomes "003", i.e. 3. A non-numeric prefix returns null.
        val number = (if (formatName.startsWith("UPC")) "0" + prefix.take(2) else prefix).toIntOrNull() ?: return null
        context.assets.open("gs1_prefixes.txt").bufferedReader().useLines { lines ->
            for (line in lines) {
                // Each line is "low-high CC" or "n CC". A single number gives bounds n..n, and the
                // first matching line wins.
                val (range, country) = line.split(' ')
                val bounds = range.split('-').map { it.toInt() }
                // The two-letter code is named in the device's language.
                if (number in bounds.first()..bounds.last()) return Locale("", country).displayCountry
            }
        }
        return null
    }
}

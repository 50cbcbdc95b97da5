/*
 * Turns a product's JSON into Serializable fields that can travel in an Intent extra. from copies
 * the code and its format from the input, reads text fields with empty strings turned into null,
 * and reads the four nutrients twice: once as levels and once as per-100 g values. The NOVA tag is
 * cut after its colon, and the JSON arrays are kept as their text.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient

import com.google.zxing.BarcodeFormat
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale

/** Fat, sugars, salt and saturated fat, in that order: their levels, or their grams per 100 g. */
class NutrientLevels(
    @JvmField val first: String?,
    @JvmField val second: String?,
    @JvmField val third: String?,
    @JvmField val fourth: String?
) : Serializable {
    /**
     * Null and "" both count as empty, so this is true only when all four are missing.
     */
    fun isEmpty() = listOf(first, second, third, fourth).all { it.isNullOrEmpty() }
}

/** What the nutrient screen shows of a product, read from its JSON; the JSON arrays are kept as their text. */
class ProductInfo : Serializable {
    @JvmField var code: String? = null
    @JvmField var codeFormat: BarcodeFormat? = null
    @JvmField var productName: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var nutriGrade: String? = null
    @JvmField var nutrientLevels: NutrientLevels? = null
    @JvmField var nutrientValues: NutrientLevels? = null
    @JvmField var novaGroup: String? = null
    @JvmField var novaGroupName: String? = null
    @JvmField var ingredients: String? = null
    @JvmField var localizedIngredients: String? = null
    @JvmField var allergensJson: String? = null
    @JvmField var analysisTags: String? = null
    @JvmField var additivesJson: String? = null

    /**
     * A missing NutrientLevels counts as empty, so this is true only when neither object has any
     * value.
     */
    fun hasNoNutrientData() = nutrientLevels?.isEmpty() != false && nutrientValues?.isEmpty() != false

    companion object {
        /**
         * optString gives "" for a missing key, which becomes null here.
         */
        private fun JSONObject.text(key: String) = optString(key).ifEmpty { null }

        /**
         * With suffix "_100g" the keys read are fat_100g, sugars_100g, salt_100g and
         * saturated-fat_100g.
         */
        private fun JSONObject.nutrients(suffix: String) =
            NutrientLevels(text("fat$suffix"), text("sugars$suffix"), text("salt$suffix"), text("saturated-fat$suffix"))

        fun from(input: NutrientInput) = ProductInfo().apply {
            val json = input.product
            code = input.barcode
            codeFormat = input.format
            productName = json.text("product_name")
            imageUrl = json.text("image_url")
            nutriGrade = json.text("nutriscore_grade")
            nutrientLevels = json.optJSONObject("nutrient_levels")?.nutrients("")
            nutrientValues = json.optJSONObject("nutriments")?.nutrients("_100g")
            novaGroup = json.text("nova_group")
            // Takes the first tag's text after its first colon: "en:processed-foods" becomes
            // "processed-foods". A tag with no colon is kept whole, and an empty array gives "".
            novaGroupName = json.optJSONArray("nova_groups_tags")?.optString(0)?.substringAfter(':')
            ingredients = json.text("ingredients_text")
            // The default locale's language code picks the key; "fr" reads ingredients_text_fr.
            localizedIngredients = json.text("ingredients_text_" + Locale.getDefault().language)
            allergensJson = json.optJSONArray("allergens_tags")?.toString()
            analysisTags = json.optJSONArray("ingredients_analysis_tags")?.toString()
            additivesJson = json.optJSONArray("additives_tags")?.toString()
        }
    }
}

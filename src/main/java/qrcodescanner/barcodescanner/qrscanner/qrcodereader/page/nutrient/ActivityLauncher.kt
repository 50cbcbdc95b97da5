/*
 * Starts NutrientAnalysisActivity with a ProductInfo built from the input, passed as one
 * Serializable extra.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient

import android.app.Activity
import android.content.Intent

/** Opens the nutrient analysis screen for a product. */
object ActivityLauncher {
    @JvmStatic
    fun launch(activity: Activity, input: NutrientInput) {
        activity.startActivity(
            Intent(activity, NutrientAnalysisActivity::class.java)
                .putExtra(NutrientAnalysisActivity.EXTRA_PRODUCT, ProductInfo.from(input))
        )
    }
}

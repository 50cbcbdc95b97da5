package app.amazon

import android.content.Context
import android.os.Build
import app.resid.StringDecoder
import app.scan.Language
import app.util2.DeviceInfo
import app.log.Logger
import org.json.JSONException
import org.json.JSONObject
import network.CryptoHelper
import network.RequestBuilder
import java.util.Locale
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig

class AmazonRepository private constructor() {

    private fun buildRequestBody(context: Context, barcode: String): String {
        val requestJson = JSONObject()
        try {
            requestJson.put(StringDecoder.decode("", ""), context.packageName)

            if (DebugConfig.loadDebugEnabled()) {
                Logger.debug(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                requestJson.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            } else {
                Logger.debug(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                requestJson.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }

            val dataJson = JSONObject()
            dataJson.put(StringDecoder.decode("", ""), buildDeviceInfoJson(context))
            dataJson.put(StringDecoder.decode("", ""), barcode)

            requestJson.put(
                StringDecoder.decode("", ""),
                CryptoHelper.encrypt(context, dataJson.toString())
            )
        } catch (e: Exception) {
            Logger.logException(e)

        }
        return requestJson.toString()
    }

    private fun buildDeviceInfoJson(context: Context): String {
        val deviceObj = JSONObject()
        deviceObj.put(
            StringDecoder.decode("", ""),
            Language.getLocale(Language.getLanguage(context)).language
        )
        deviceObj.put(StringDecoder.decode("", ""), Locale.getDefault().language)
        deviceObj.put(
            StringDecoder.decode("", ""),
            DeviceInfo.deviceId(context)
        )
        deviceObj.put(StringDecoder.decode("", ""), Build.VERSION.RELEASE)
        deviceObj.put(StringDecoder.decode("", ""), Build.BRAND)
        deviceObj.put(StringDecoder.decode("", ""), Build.DEVICE)
        deviceObj.put(StringDecoder.decode("", ""), Locale.getDefault().country)
        return deviceObj.toString()
    }

    private fun isSuccessResponse(responseStr: String): Boolean {
        return try {
            val json = JSONObject(responseStr)
            json.getInt(StringDecoder.decode("", "")) == 200
        } catch (e: Exception) {
            Logger.logException(
                e,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            false
        }
    }


    private fun requestProduct(context: Context, barcode: String): AmazonModel? {
        // 1. Build request
        val requestBody = buildRequestBody(context, barcode)
        val requestEndpoint =
            StringDecoder.decode(
                "",
                ""
            )
        val encryptedResponse =
            RequestBuilder.build(context, requestEndpoint, requestBody)

        // 2. Decrypt response
        val decryptedResponse = CryptoHelper.decrypt(context, encryptedResponse)
        Logger.debug(
            StringDecoder.decode("", ""),
            decryptedResponse
        )

        // 3. Parse response
        return if (decryptedResponse.isNotEmpty() && isSuccessResponse(decryptedResponse)) {
            parseProduct(decryptedResponse)
        } else {
            null
        }
    }

    /**
     * Parses an [AmazonModel] from the response JSON, or returns null on failure.
     */
    private fun parseProduct(jsonString: String): AmazonModel? {
        try {
            val responseJson =
                JSONObject(jsonString).getJSONObject(StringDecoder.decode("", ""))
            val productJson =
                responseJson.getJSONObject(StringDecoder.decode("", ""))

            // Get image URL
            var imageUrl = ""
            try {
                imageUrl = productJson.getJSONObject(StringDecoder.decode("", ""))
                    .getJSONObject(StringDecoder.decode("", ""))
                    .getJSONObject(StringDecoder.decode("", ""))
                    .getString(StringDecoder.decode("", ""))
            } catch (e: JSONException) {
            }

            // Get title
            var title = ""
            try {
                title = productJson.getJSONObject(StringDecoder.decode("", ""))
                    .getJSONObject(StringDecoder.decode("", ""))
                    .getString(StringDecoder.decode("", ""))
            } catch (e: JSONException) {
            }

            // Get prices
            var lowestPrice = 0.0
            var highestPrice = 0.0

            try {
                val offersListing =
                    productJson.getJSONObject(StringDecoder.decode("", ""))
                        .getJSONObject(StringDecoder.decode("", ""))

                try {
                    lowestPrice = offersListing
                        .getJSONObject(StringDecoder.decode("", ""))
                        .getDouble(StringDecoder.decode("", ""))
                } catch (e: JSONException) {
                }

                try {
                    highestPrice = offersListing
                        .getJSONObject(StringDecoder.decode("", ""))
                        .getDouble(StringDecoder.decode("", ""))
                } catch (e: JSONException) {
                }
            } catch (e: Exception) {
                Logger.logException(
                    e,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return null
            }

            // Get search URL
            var searchUrl = ""
            try {
                searchUrl =
                    responseJson.getString(StringDecoder.decode("", ""))
            } catch (e: JSONException) {
            }

            // Get detail page URL
            var detailPageUrl = ""
            try {
                detailPageUrl =
                    productJson.getString(StringDecoder.decode("", ""))
            } catch (e: JSONException) {
            }

            // Create and return AmazonModel
            val product = AmazonModel(
                imageUrl = imageUrl,
                title = title,
                lowestPrice = lowestPrice,
                highestPrice = highestPrice,
                searchUrl = searchUrl,
                detailPageUrl = detailPageUrl
            )
            Logger.info("AmazonNet $product")
            return product

        } catch (e: Exception) {
            Logger.logException(
                e,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
        return null
    }

    fun fetchProduct(context: Context, barcode: String): AmazonModel? {
        return requestProduct(context, barcode)
    }

    companion object {
        fun getInstance(): AmazonRepository = AmazonRepository()
    }
}

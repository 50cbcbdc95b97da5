/*
 * Turns a scanned barcode into the result builder that shows it. create first runs ResultParser on
 * the scan, then switches on the parsed model's type and builds the matching handler. Each handler
 * gets the activity and the caller's config object unchanged. Types without a branch of their own
 * go to the text handler, and the fallback text comes from the model's string form, not from the
 * raw scan.
 */
package scan.result

import android.app.Activity
import app.parse.ParseAddressBookModel
import app.parse.ParseBarCodeModel
import app.parse.ParseCalendarModel
import app.parse.ParseEmailModel
import app.parse.ParseFacebookModel
import app.parse.ParseGeoModel
import app.parse.ParseInstagramModel
import app.parse.ParseISBNModel
import app.parse.ParsePaypalModel
import app.parse.ParseProductModel
import app.parse.ParseSMSModel
import app.parse.ParseSpotifyModel
import app.parse.ParseTelModel
import app.parse.ParseTextModel
import app.parse.ParseTwitterModel
import app.parse.ParseURIModel
import app.parse.ParseViberModel
import app.parse.ParseVINModel
import app.parse.ParseWhatsAppModel
import app.parse.ParseWifiModel
import app.parse.ParseYoutubeModel
import barcode.BarcodeResult
import barcode.result.ParseModel
import barcode.result.ParseType
import scan.parser.ResultParser
import scan.result.handler.AddressBookResultHandler
import scan.result.handler.BarCodeResultHandler
import scan.result.handler.CalendarResultHandler
import scan.result.handler.EmailResultHandler
import scan.result.handler.FacebookResultHandler
import scan.result.handler.GeoResultHandler
import scan.result.handler.InstagramResultHandler
import scan.result.handler.IsbnResultHandler
import scan.result.handler.PaypalResultHandler
import scan.result.handler.ProductResultHandler
import scan.result.handler.SmsResultHandler
import scan.result.handler.SpotifyResultHandler
import scan.result.handler.TelResultHandler
import scan.result.handler.TextResultHandler
import scan.result.handler.TwitterResultHandler
import scan.result.handler.UriResultHandler
import scan.result.handler.ViberResultHandler
import scan.result.handler.VinResultHandler
import scan.result.handler.WhatsAppResultHandler
import scan.result.handler.WifiResultHandler
import scan.result.handler.YoutubeResultHandler

/**
 * Holds no state; create is reached through the companion.
 */
class ResultHandlerFactory {
    companion object {
        /**
         * 根据解析类型创建结果处理器，出错时按文本处理
         * @param scanResultModel 扫码结果，会先被解析
         */
        fun create(
            activity: Activity,
            scanResultModel: BarcodeResult,
            resultHandlerConfig: ResultHandlerConfig
        ): ResultBuilder {
            // Parsing runs outside the try, so an exception from ResultParser reaches the caller
            // instead of the text fallback.
            val parseModel = parseScanResult(scanResultModel)
            // The try covers the casts and the handler constructors, so an Exception thrown by any
            // constructor also ends in the text fallback.
            try {
                // Every branch casts parseModel to the model class for its type. If the parser
                // returned another class for that type, the ClassCastException is caught below and
                // the scan is shown as text.
                return when (parseModel.getType()) {
                    ParseType.ADDRESSBOOK -> {
                        AddressBookResultHandler(
                            activity,
                            parseModel as ParseAddressBookModel,
                            resultHandlerConfig
                        )
                    }
                    // BarCode has its own constant, separate from PRODUCT and ISBN, so each of
                    // these three gets a distinct handler and model class.
                    ParseType.BarCode -> {
                        BarCodeResultHandler(
                            activity,
                            parseModel as ParseBarCodeModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.CALENDAR -> {
                        CalendarResultHandler(
                            activity,
                            parseModel as ParseCalendarModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.EMAIL_ADDRESS -> {
                        EmailResultHandler(
                            activity,
                            parseModel as ParseEmailModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.FACEBOOK -> {
                        FacebookResultHandler(
                            activity,
                            parseModel as ParseFacebookModel,
                            resultHandlerConfig
                        )
                    }
                    // The cast is checked only at run time, so a wrong model class shows up as the
                    // text fallback rather than as a compile error.
                    ParseType.GEO -> {
                        GeoResultHandler(
                            activity,
                            parseModel as ParseGeoModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.INSTAGRAM -> {
                        InstagramResultHandler(
                            activity,
                            parseModel as ParseInstagramModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.ISBN -> {
                        IsbnResultHandler(
                            activity,
                            parseModel as ParseISBNModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.PAYPAL -> {
                        PaypalResultHandler(
                            activity,
                            parseModel as ParsePaypalModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.SPOTIFY -> {
                        SpotifyResultHandler(
                            activity,
                            parseModel as ParseSpotifyModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.PRODUCT -> {
                        ProductResultHandler(
                            activity,
                            parseModel as ParseProductModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.SMS -> {
                        SmsResultHandler(
                            activity,
                            parseModel as ParseSMSModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.TEL -> {
                        TelResultHandler(
                            activity,
                            parseModel as ParseTelModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.TWITTER -> {
                        TwitterResultHandler(
                            activity,
                            parseModel as ParseTwitterModel,
                            resultHandlerConfig
                        )
                    }
                    // URI covers only what the parser typed as URI. Facebook, Instagram, Twitter,
                    // YouTube, Spotify and PayPal have their own constants and branches, so their
                    // handlers are chosen only when the parser assigns those types.
                    ParseType.URI -> {
                        UriResultHandler(
                            activity,
                            parseModel as ParseURIModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.VIBER -> {
                        ViberResultHandler(
                            activity,
                            parseModel as ParseViberModel,
                            resultHandlerConfig
                        )
                    }
                    // WhatsApp and Viber are separate types alongside SMS and TEL, so the handler
                    // for a messaging code depends only on which of these constants the parser
                    // set.
                    ParseType.WHATSAPP -> {
                        WhatsAppResultHandler(
                            activity,
                            parseModel as ParseWhatsAppModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.WIFI -> {
                        WifiResultHandler(
                            activity,
                            parseModel as ParseWifiModel,
                            resultHandlerConfig
                        )
                    }
                    ParseType.YOUTUBE -> {
                        YoutubeResultHandler(
                            activity,
                            parseModel as ParseYoutubeModel,
                            resultHandlerConfig
                        )
                    }
                    // VIN is the last listed type; any type not matched above reaches the else
                    // branch.
                    ParseType.VIN -> {
                        VinResultHandler(
                            activity,
                            parseModel as ParseVINModel,
                            resultHandlerConfig
                        )
                    }
                    else -> {
                        // Types without a branch are expected to carry a ParseTextModel. If the
                        // parser built another class for such a type, the cast throws and the
                        // catch below builds a text model instead.
                        TextResultHandler(
                            activity,
                            parseModel as ParseTextModel,
                            resultHandlerConfig
                        )
                    }
                }
            } catch (exception: Exception) {
                // The stack trace is only printed, and the caller still gets a text handler.
                exception.printStackTrace()
                // The fallback text is parseModel.toString(), so what the user sees depends on
                // that class's toString rather than on the raw scan.
                return TextResultHandler(
                    activity,
                    ParseTextModel(parseModel.toString()),
                    resultHandlerConfig
                )
            }

        }

        /**
         * Thin wrapper over ResultParser.parseResult. create relies on the returned model's
         * getType() agreeing with its class.
         */
        private fun parseScanResult(scanResultModel: BarcodeResult): ParseModel {
            return ResultParser.parseResult(scanResultModel)
        }
    }


}

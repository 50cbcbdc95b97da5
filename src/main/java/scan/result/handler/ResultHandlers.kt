package scan.result.handler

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
import scan.result.ResultBuilder
import scan.result.ResultHandlerConfig

// One result handler per parse type; the factory picks one by the type of the parsed code.

class AddressBookResultHandler(activity: Activity, model: ParseAddressBookModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class BarCodeResultHandler(activity: Activity, model: ParseBarCodeModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class CalendarResultHandler(activity: Activity, model: ParseCalendarModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class EmailResultHandler(activity: Activity, model: ParseEmailModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class FacebookResultHandler(activity: Activity, model: ParseFacebookModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class GeoResultHandler(activity: Activity, model: ParseGeoModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class InstagramResultHandler(activity: Activity, model: ParseInstagramModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class IsbnResultHandler(activity: Activity, model: ParseISBNModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class PaypalResultHandler(activity: Activity, model: ParsePaypalModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class ProductResultHandler(activity: Activity, model: ParseProductModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class SmsResultHandler(activity: Activity, model: ParseSMSModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class SpotifyResultHandler(activity: Activity, model: ParseSpotifyModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class TelResultHandler(activity: Activity, model: ParseTelModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class TextResultHandler(activity: Activity, model: ParseTextModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class TwitterResultHandler(activity: Activity, model: ParseTwitterModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class UriResultHandler(activity: Activity, model: ParseURIModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class ViberResultHandler(activity: Activity, model: ParseViberModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class VinResultHandler(activity: Activity, model: ParseVINModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class WhatsAppResultHandler(activity: Activity, model: ParseWhatsAppModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class WifiResultHandler(activity: Activity, model: ParseWifiModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class YoutubeResultHandler(activity: Activity, model: ParseYoutubeModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

package app.scan

import app.config.ServerConfig
import parser.ParseType
import policy.LinkPolicy
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

object UriPolicy {
    fun isUriEligible(parseType: ParseType): Boolean {
        if (!((parseType == ParseType.URI) && ServerConfig.shouldShowOpenResultAd())) {
            return false
        }
        return !LinkPolicy.isAllowed(App.getAppContext() ?: return false)
    }
}

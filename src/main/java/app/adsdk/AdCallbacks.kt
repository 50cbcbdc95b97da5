/*
 * Holds three optional listener lambdas that AdManager invokes for log messages, errors and Bundle
 * events; only this class can assign them.
 */
package app.adsdk

import android.content.Context
import android.os.Bundle

class AdCallbacks {
    var messageCallback: ((Context, String) -> Unit)? = null
        private set
    var errorCallback: ((Context?, Throwable) -> Unit)? = null
        private set
    var bundleCallback: ((Context?, Bundle) -> Unit)? = null
        private set
}

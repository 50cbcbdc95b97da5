package scan.result

import android.app.Activity
import barcode.result.ParseModel

/** What a result screen is built from: the typed result of a code, for the screen that shows it. */
abstract class ResultBuilder(
    protected val activity: Activity,
    private val parsed: ParseModel,
    protected val config: ResultHandlerConfig
) {
    fun getResult(): ParseModel = parsed
}

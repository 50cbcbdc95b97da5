package rate

import app.scan.SpUtil

/** Whether the rating dialog is still to be offered when a no-result page is left. */
object RatePrefs {
    private const val FIRST_FINISH = "rate_first_finish"

    /**
     * True until set to false, so a fresh install offers it.
     */
    fun isFirstFinish(): Boolean = SpUtil.getInstance().getBoolean(FIRST_FINISH, true)

    fun setFirstFinish(first: Boolean) = SpUtil.getInstance().putValue(FIRST_FINISH, first)
}

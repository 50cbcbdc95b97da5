package callback

/** Hears a dialog's action button. */
interface ActionCallback {
    /**
     * Empty by default, so implementers override it only when they need it.
     */
    fun onAction() {}
}

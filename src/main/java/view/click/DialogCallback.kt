package view.click

/** Hears a dialog's answer. */
interface DialogCallback {
    /**
     * All four are no-ops by default, so an implementer overrides only the answers it needs.
     */
    fun onConfirm() {}

    fun onClose() {}

    fun onCancel() {}

    fun onDismiss() {}
}

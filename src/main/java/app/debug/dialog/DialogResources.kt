/*
 * Groups the resource ids that the dialog code looks up into four constant holders. Each id is a
 * @JvmField, so Java callers read it as a static field. Several names share one resource, so
 * changing one layout or string changes every name that points at it.
 */
package app.debug.dialog

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** The layouts of the app's message dialogs and sheets (app.dialog). */
object Layouts {
    @JvmField val DEFAULT_DIALOG = R.layout.dialog_message
    @JvmField val TITLED_DIALOG = R.layout.dialog_titled
    /**
     * SINGLE_ACTION_DIALOG and TWO_ACTION_DIALOG are the same layout as DEFAULT_DIALOG,
     * dialog_message.
     */
    @JvmField val SINGLE_ACTION_DIALOG = R.layout.dialog_message
    @JvmField val TWO_ACTION_DIALOG = R.layout.dialog_message
    @JvmField val MEMORY_DIALOG = R.layout.dialog_memory
    @JvmField val CAMERA_GUIDE_STEP_TWO = R.layout.dialog_camera_guide
}

/** The views of those layouts. */
object ViewIds {
    @JvmField val MESSAGE_TEXT = R.id.dialog_message
    @JvmField val TITLE_TEXT = R.id.dialog_title
    @JvmField val CONFIRM_BUTTON = R.id.dialog_confirm
    @JvmField val CANCEL_BUTTON = R.id.dialog_cancel
    @JvmField val USED_MEMORY_TEXT = R.id.dialog_used_memory
    @JvmField val REQUIRED_MEMORY_TEXT = R.id.dialog_required_memory
    @JvmField val STEP_TWO_TEXT = R.id.dialog_step_two
}

/** Their texts. */
object Strings {
    @JvmField val MESSAGE = R.string.dialog_message
    @JvmField val TITLE = R.string.dialog_title
    @JvmField val PROMPT_MESSAGE = R.string.dialog_prompt
    @JvmField val PROMPT_MESSAGE_ALT = R.string.dialog_prompt_alt
    @JvmField val TITLED_PROMPT_MESSAGE = R.string.dialog_titled_prompt
    @JvmField val MEMORY_USED_FORMAT = R.string.dialog_memory_used
    @JvmField val FREE_SPACE_NEEDED = R.string.dialog_free_space
    @JvmField val CAMERA_GUIDE_STEP_TWO_TEXT = R.string.dialog_camera_step_two
    /**
     * CAMERA_APP_NAME uses app_name, the app's own name string.
     */
    @JvmField val CAMERA_APP_NAME = R.string.app_name
}

/** Their themes. */
object Themes {
    @JvmField val BOTTOM_SHEET = R.style.BottomSheetTheme
}

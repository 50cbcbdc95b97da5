package app.permission

/** The answer to a runtime permission request. */
interface PermissionCallback {
    /** All were granted; [requestedAskAgain] is true when the user was asked just now. */
    fun onPermissionGranted(requestedAskAgain: Boolean)

    /** Refused; [isBlocked] is true when the user chose not to be asked again. */
    fun onPermissionDenied(isBlocked: Boolean)
}

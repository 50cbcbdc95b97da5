package feedback

import java.io.Serializable

/** A reason the user can tick on the feedback screen: its text, and whether it is ticked. */
data class FeedbackReason(val strResId: Int, var selected: Boolean = false) : Serializable

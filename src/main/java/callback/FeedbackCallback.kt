package callback

import feedback.FeedbackReason

/** Told which reasons the user picked when the feedback goes to the e-mail app. */
interface FeedbackCallback {
    fun onFeedbackSubmitted(reasons: List<FeedbackReason>)
}

/*
 * Checks whether the Firebase Realtime Database already holds a record for a user's ad id, and
 * stores the outcome in CountStore. loadUserFromFirebase starts an asynchronous read of
 * users_ad_id/<adId>. When that read completes, onUserLookupResult sets the user state, may turn
 * on ad flags, and then calls uploadUserToFirebase. That call writes the user's firebaseId under
 * the same ad id, so the next lookup finds a value. Each method catches and logs its own
 * exceptions instead of passing them to the caller.
 */
package app.config

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import app.log.Logger
import com.google.android.gms.tasks.Task

object FirebaseUserSync {
    fun loadUserFromFirebase(user: User) {
        try {
            Logger.debug("Select Firebase storage User=$user", "user_id")
            val firebaseDatabase = FirebaseDatabase.getInstance().getReference("users_ad_id")
            firebaseDatabase.child(user.adId).get().addOnCompleteListener { task ->
                onUserLookupResult(user, task)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun uploadUserToFirebase(user: User) {
        try {
            Logger.debug("Upload Firebase storage User=$user", "user_id")
            val firebaseDatabase = FirebaseDatabase.getInstance().getReference("users_ad_id")
            firebaseDatabase.child(user.adId).child("firebase_id").setValue(user.firebaseId)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun onUserLookupResult(user: User, task: Task<DataSnapshot>) {
        try {
            // No stored entry for this ad id means a new user
            if (task.isSuccessful() && task.getResult().getValue() == null) {
                Logger.debug("Firebase result ： is_new_user", "user_id")
                val counter = CountStore.Counter
                counter.setUserState(1)
                val sessions = CountStore.Sessions
                // Two sessions turn on showAd only, three or more turn on showAdFull as well, and
                // a count of 1 sets neither.
                if (sessions.count >= 2) {
                    counter.setShowAd(true)
                }
                if (sessions.count >= 3) {
                    counter.setShowAdFull(true)
                }
            } else {
                // A read that did not succeed also lands here and is counted as an existing user.
                Logger.debug("Firebase result： is_not_new_user", "user_id")
                CountStore.Counter.setUserState(-1)
            }
            uploadUserToFirebase(user)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}

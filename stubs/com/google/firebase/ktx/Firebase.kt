/* Stand-in for the Firebase Kotlin entry point (not served here). */
package com.google.firebase.ktx

object Firebase

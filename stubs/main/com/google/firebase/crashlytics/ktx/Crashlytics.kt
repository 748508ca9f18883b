// Stand-in for the Firebase Crashlytics Kotlin extensions (com.google.firebase:firebase-crashlytics-ktx,
// not served here; firebase-crashlytics 18.4.3 itself is): Firebase.crashlytics, the only member
// the app and the transfer part call.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/** The default app's FirebaseCrashlytics, as FirebaseCrashlytics.getInstance() gives it. */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

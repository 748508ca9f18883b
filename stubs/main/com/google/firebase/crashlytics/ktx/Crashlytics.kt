// Stand-in for the extension member of com.google.firebase:firebase-crashlytics-ktx (not served here) that the code
// calls: the FirebaseCrashlytics instance of the real firebase-crashlytics.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/** The FirebaseCrashlytics instance of the default FirebaseApp. */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

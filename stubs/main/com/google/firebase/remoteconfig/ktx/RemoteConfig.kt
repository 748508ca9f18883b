// Stand-in for the extension members of com.google.firebase:firebase-config-ktx (not served here) that the code
// calls. They delegate to the real firebase-config, whose main module has the same members for com.google.firebase.Firebase.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.configUpdates as mainModuleConfigUpdates
import kotlinx.coroutines.flow.Flow

/** The FirebaseRemoteConfig instance of the default FirebaseApp. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/** Real-time config updates as a Flow: a listener is added while the Flow is collected and removed after. */
val FirebaseRemoteConfig.configUpdates: Flow<ConfigUpdate>
    get() = mainModuleConfigUpdates

package cz.ixnenia.android.my2nbase.firebase

import io.reactivex.rxjava3.core.Single

/**
 * Interface for Firebase token management.
 */
interface FirebaseTokenManager {
    /**
     * A current Firebase token of a device.
     */
    val currentFirebaseToken: Single<String>

    /**
     * A Firebase project id.
     */
    val projectId: String
}

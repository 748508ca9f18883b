package cz.ixnenia.android.mk.transfer.config.wrapper

/**
 * Implementations are held only through weak references, so callers must keep their own strong
 * reference to keep receiving events.
 */
public interface FirebaseRemoteConfigUpdateListener {

    /**
     * Called when a new Firebase RemoteConfig update is received.
     */
    public fun onRemoteConfigUpdated()

    /**
     * Called when an error occurred during a Firebase update.
     * @param firebaseException the error that may have occurred during a Firebase update.
     */
    public fun onRemoteConfigUpdateError(firebaseException: Throwable)
}

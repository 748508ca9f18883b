package cz.ixnenia.android.mk.transfer.config.wrapper

import io.reactivex.rxjava3.core.Observable

/**
 * A wrapper around Firebase Remote Config.
 */
public interface FirebaseRemoteConfigWrapper {

    /**
     * Applies a map of default values to all the Firebase Remote Config values.
     * This is expected to be used when we had not fetch anything from the Firebase backend,
     * and we need a default value.
     *
     * ## Important
     * This should be called first and foremost, **before** fetching and activating
     * the RemoteConfig updates.
     */
    public fun applyDefaultValuesForRemoteConfig(defaultValues: Map<String, Any>)

    /**
     * Adds a listener to be notified when new Firebase config updates are received.
     * @param remoteConfigUpdateListener the object that will handle the Firebase update events.
     */
    public fun addRemoteConfigUpdateListener(
        remoteConfigUpdateListener: FirebaseRemoteConfigUpdateListener
    )

    /**
     * Fetches and activates the latest Firebase Remote Config update, then invokes
     * [onOperationSuccessful] or, on failure, [onOperationNotSuccessful].
     */
    public fun fetchAndActivateRemoteConfigUpdate(
        onOperationSuccessful: () -> Unit,
        onOperationNotSuccessful: (Throwable) -> Unit,
    )

    /**
     * Activates the latest Firebase Remote Config cached values, then invokes
     * [onOperationSuccessful] or, on failure, [onOperationNotSuccessful].
     */
    public fun activateRemoteConfigUpdate(
        onOperationSuccessful: () -> Unit,
        onOperationNotSuccessful: (Throwable) -> Unit,
    )

    /**
     * @return an [Observable] that emits events whenever a real-time Firebase config update
     * is received by the client.
     */
    public fun observeRemoteConfigUpdatedEvents(): Observable<Unit>

    /**
     * @param remoteConfigKey the Firebase Remote Config key to use to get the requested value.
     * @return the specified Remote Config [remoteConfigKey], or default config [Long]
     * if the Firebase backend hasn't received the last update yet.
     */
    public fun getRemoteConfigValueAsLong(remoteConfigKey: String): Long

    /**
     * @param remoteConfigKey the Firebase Remote Config key to use to get the requested value.
     * @return the specified Remote Config [remoteConfigKey], or default config [Double]
     * if the Firebase backend hasn't received the last update yet.
     */
    public fun getRemoteConfigValueAsDouble(remoteConfigKey: String): Double
}

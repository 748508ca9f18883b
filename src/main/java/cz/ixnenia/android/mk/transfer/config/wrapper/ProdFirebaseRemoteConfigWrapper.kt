/*
 * Wraps the Firebase Remote Config singleton for the app. A private ConfigUpdateListener receives
 * real-time updates and errors and passes them on to every registered external listener that is
 * still alive. That internal listener is attached only in applyDefaultValuesForRemoteConfig, so
 * external listeners hear nothing until that method has run. Fetch and activate results reach the
 * caller's callbacks through the propagateTo Task extension, and the getters read whatever values
 * are currently active.
 */
package cz.ixnenia.android.mk.transfer.config.wrapper

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.configUpdates
import com.google.firebase.remoteconfig.ktx.remoteConfig

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger

import io.reactivex.rxjava3.core.Observable

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.rx3.asObservable

/**
 * The Production implementation for the [FirebaseRemoteConfigWrapper] class.
 * Propagates Firebase Remote Config updates and errors to the registered listeners.
 */
public class ProdFirebaseRemoteConfigWrapper(
    private val logger: MkTransferLogger,
) : FirebaseRemoteConfigWrapper {

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * Listeners are held weakly, so registering one does not keep it alive. Entries whose listener
     * has been collected are never removed: they are skipped when notifying but still count in the
     * logged listener size. Each iteration walks a snapshot, so adding a listener during a
     * notification does not disturb it.
     */
    private val externalConfigUpdateListeners: MutableList<WeakReference<FirebaseRemoteConfigUpdateListener>> = CopyOnWriteArrayList()

    private val internalConfigUpdateListener: ConfigUpdateListener = object : ConfigUpdateListener {
        override fun onUpdate(configUpdate: ConfigUpdate) {
            logger.v(
                tag = TAG,
                text = "A Firebase remote config update was received: $configUpdate, " +
                    "propagating it to ${externalConfigUpdateListeners.size} listeners..."
            )
            // A null from get() means the listener was garbage-collected, and that entry is
            // skipped.
            externalConfigUpdateListeners.forEach { listener ->
                listener.get()?.onRemoteConfigUpdated()
            }
        }

        override fun onError(error: FirebaseRemoteConfigException) {
            logger.e(
                tag = TAG,
                text = "A Firebase remote config error was detected, " +
                    "propagating it to ${externalConfigUpdateListeners.size} listeners...",
                throwable = error
            )
            externalConfigUpdateListeners.forEach { listener ->
                listener.get()?.onRemoteConfigUpdateError(error)
            }
        }
    }

    override fun applyDefaultValuesForRemoteConfig(defaultValues: Map<String, Any>) {
        // The Task returned by setDefaultsAsync is not awaited, so the defaults may not be stored
        // yet when this method returns.
        remoteConfig.setDefaultsAsync(defaultValues)
        // This is the only place the internal listener is registered with Firebase.
        remoteConfig.addOnConfigUpdateListener(internalConfigUpdateListener)
    }

    override fun addRemoteConfigUpdateListener(remoteConfigUpdateListener: FirebaseRemoteConfigUpdateListener) {
        // No duplicate check is made, so adding the same listener twice makes it notified twice
        // per event.
        externalConfigUpdateListeners.add(WeakReference(remoteConfigUpdateListener))
    }

    override fun fetchAndActivateRemoteConfigUpdate(
        onOperationSuccessful: () -> Unit,
        onOperationNotSuccessful: (Throwable) -> Unit,
    ) {
        logger.v(
            tag = TAG,
            text = "Fetching and activating latest Firebase remote config..."
        )

        remoteConfig.fetchAndActivate().propagateTo(
            onSuccess = onOperationSuccessful,
            onError = onOperationNotSuccessful
        )
    }

    override fun activateRemoteConfigUpdate(
        onOperationSuccessful: () -> Unit,
        onOperationNotSuccessful: (Throwable) -> Unit,
    ) {
        logger.v(
            tag = TAG,
            text = "Activating latest Firebase remote config..."
        )

        remoteConfig.activate().propagateTo(
            onSuccess = onOperationSuccessful,
            onError = onOperationNotSuccessful
        )
    }

    override fun observeRemoteConfigUpdatedEvents(): Observable<Unit> {
        // This stream comes straight from Firebase's configUpdates flow and is independent of the
        // weak listener list. Each ConfigUpdate is reduced to Unit, so subscribers learn only that
        // an update arrived, not which keys changed.
        return remoteConfig
            .configUpdates
            .asObservable()
            .map { /* each update is mapped to Unit */ }
    }

    override fun getRemoteConfigValueAsLong(remoteConfigKey: String): Long =
        remoteConfig.getLong(remoteConfigKey)

    override fun getRemoteConfigValueAsDouble(remoteConfigKey: String): Double =
        remoteConfig.getDouble(remoteConfigKey)

    private fun <T> Task<T>.propagateTo(
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A failed task whose exception is null calls neither callback, and the caller is never
        // notified. Both callbacks run on whatever thread the Task delivers its completion on.
        addOnCompleteListener { completedTask ->
            if (completedTask.isSuccessful) {
                logger.v(
                    tag = TAG,
                    text = "Latest Firebase remote config activation successful."
                )
                onSuccess()
            } else {
                completedTask.exception?.let { exception ->
                    logger.e(
                        tag = TAG,
                        text = "Failed to activate Firebase remote config!",
                        exception
                    )
                    onError(exception)
                }
            }
        }
    }

    companion object {

        /**
         * The tag used when logging events originating from this wrapper.
         */
        private const val TAG = "ProdMkTransferFirebaseRemoteConfigWrapper"
    }
}

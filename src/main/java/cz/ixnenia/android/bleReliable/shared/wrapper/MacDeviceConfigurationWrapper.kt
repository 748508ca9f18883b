package cz.ixnenia.android.bleReliable.shared.wrapper

import cz.ixnenia.android.bleReliable.shared.dto.MacDeviceConfiguration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Wrapper class that provides observables and subjects for managing MAC device configuration data.
 * This class acts as a central hub for broadcasting and observing changes in BLE device configurations.
 */
class MacDeviceConfigurationWrapper {

    /**
     * Private PublishSubject that emits MacDeviceConfiguration objects.
     * Each emission represents a new or updated MAC device configuration.
     */
    private val macDeviceConfigurationSubject = PublishSubject.create<MacDeviceConfiguration>()

    /**
     * Read-only access to the observable stream of MAC device configurations.
     * Subscribe to this observable to receive notifications when any MAC device configuration changes.
     *
     * @return Observable emitting MacDeviceConfiguration objects for each configuration change
     */
    fun getMacDeviceConfigurationObservable() = macDeviceConfigurationSubject as Observable<MacDeviceConfiguration>

    /**
     * Direct access to the subject for emitting MAC device configuration updates.
     * Internal components should use this subject to publish configuration changes.
     *
     * @return Subject that can be used to emit MacDeviceConfiguration objects
     */
    fun getMacDeviceConfigurationSubject() = macDeviceConfigurationSubject as Subject<MacDeviceConfiguration>
}

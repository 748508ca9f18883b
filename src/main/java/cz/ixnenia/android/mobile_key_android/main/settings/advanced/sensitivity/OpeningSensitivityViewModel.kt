/*
 * Provides the data and actions for the opening sensitivity screen through the BLE mediator. It
 * exposes the global algorithm setting as a property, offers the paired devices and the devices
 * with their own setting as reactive streams, and updates a single device's setting. Each change
 * of a setting is first logged to analytics under a name chosen by the new value. The change is
 * then passed on to the device facade or to the smart algorithm preferences.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

class OpeningSensitivityViewModel: InjectedBaseViewModel<BaseBundle, AppComponent>() {

    @Inject
    lateinit var analytics: IAnalytics
    @Inject
    lateinit var bleMediator: IBleMediator

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    fun getPairedDevices(): Single<List<Device>> {
        // Takes only the first list the device stream emits, so the caller gets a one-time
        // snapshot; if the stream completes without emitting, the Single fails with an error.
        return bleMediator.getDeviceFacade().getAllDevicesWithLocation().firstOrError()
    }

    fun getDevicesWithException(): Observable<List<Device>> {
        // Unlike getPairedDevices, this keeps emitting, so subscribers get a newly filtered list
        // each time the device stream emits.
        return bleMediator.getDeviceFacade().getAllDevicesWithLocation().map { devices ->
            devices.filter { it.algorithmSettings != null }
        }
    }

    fun updateAlgorithmSettings(mac: String, algorithmSettings: AlgorithmSettings?): Completable {
        // SECURE, DYNAMIC and CONVENIENCE map to low, medium and high; ORIGINAL is also logged as
        // high, and null means the device's own setting is removed.
        when (algorithmSettings) {
            AlgorithmSettings.SECURE -> analytics.logAction("individual_sensitivity_changed_low")
            AlgorithmSettings.DYNAMIC -> analytics.logAction("individual_sensitivity_changed_medium")
            AlgorithmSettings.CONVENIENCE -> analytics.logAction("individual_sensitivity_changed_high")
            AlgorithmSettings.ORIGINAL -> analytics.logAction("individual_sensitivity_changed_high")
            null -> analytics.logAction("individual_sensitivity_removed")
        }
        // Returns the facade's Completable; the analytics event above is logged as soon as this
        // method is called, whether or not the result is ever subscribed.
        return bleMediator.getDeviceFacade().updateAlgorithmVersion(mac, algorithmSettings)
    }

    /**
     * Reads and writes the global setting in the smart algorithm preferences; the setter logs
     * event names without the individual_ prefix used for single devices.
     */
    var algorithmSettings: AlgorithmSettings
        get() = bleMediator.getSmartAlgorithmPreferences().getAlgorithmSettings()
        set(value) {
            when (value){
                AlgorithmSettings.SECURE -> analytics.logAction("sensitivity_changed_low")
                AlgorithmSettings.DYNAMIC -> analytics.logAction("sensitivity_changed_medium")
                AlgorithmSettings.CONVENIENCE -> analytics.logAction("sensitivity_changed_high")
                AlgorithmSettings.ORIGINAL -> analytics.logAction("sensitivity_changed_high")
            }
            bleMediator.getSmartAlgorithmPreferences().setAlgorithmSettings(value)
        }

}

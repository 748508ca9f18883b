/*
 * Connects the sensitivity settings screens to the BLE mediator's device facade and algorithm
 * preferences, and logs an analytics event for every change. Both device lists come from the same
 * stream of devices with location: one is taken as a single snapshot and the other is a live,
 * filtered stream. The global setting is a property whose setter logs first and then writes the
 * preference. Per-device changes log first and then return the facade's Completable.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings.CONVENIENCE
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings.DYNAMIC
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings.ORIGINAL
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings.SECURE
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

@HiltViewModel
internal class OpeningSensitivityViewModel @Inject constructor(
    private val bleMediator: IBleMediator,
    private val analytics: IAnalytics,
) : ViewModel() {

    /**
     * firstOrError takes only the first emitted list, then ends; it errors if the stream completes
     * without emitting.
     */
    fun getPairedDevices(): Single<List<Device>> = bleMediator.deviceFacade.getAllDevicesWithLocation().firstOrError()
    /**
     * Keeps emitting on every upstream change, keeping only devices that have their own setting,
     * so lists may be empty.
     */
    fun getDevicesWithException(): Observable<List<Device>> =
        bleMediator.deviceFacade.getAllDevicesWithLocation().map { it.filter { it.algorithmSettings != null } }

    var algorithmSettings: AlgorithmSettings
        get() = bleMediator.smartAlgorithmPreferences.algorithmSettings
        set(value) {
            // ORIGINAL and CONVENIENCE log the same "high" event. Other values log nothing but are
            // still saved. Logging happens even when the value equals the stored one.
            when (value) {
                SECURE -> analytics.logAction("sensitivity_changed_low")
                DYNAMIC -> analytics.logAction("sensitivity_changed_medium")
                ORIGINAL -> analytics.logAction("sensitivity_changed_high")
                CONVENIENCE -> analytics.logAction("sensitivity_changed_high")
                else -> Unit
            }
            bleMediator.smartAlgorithmPreferences.algorithmSettings = value
        }

    fun updateAlgorithmSettings(
        mac: String,
        algorithmSettings: AlgorithmSettings?
    ): Completable {
        // A null setting removes the device's own setting. Because this when is a statement,
        // values not listed log nothing.
        when (algorithmSettings) {
            null -> analytics.logAction("individual_sensitivity_removed")
            SECURE -> analytics.logAction("individual_sensitivity_changed_low")
            DYNAMIC -> analytics.logAction("individual_sensitivity_changed_medium")
            ORIGINAL -> analytics.logAction("individual_sensitivity_changed_high")
            CONVENIENCE -> analytics.logAction("individual_sensitivity_changed_high")
        }
        // The event is already logged when this method returns, whether or not the returned
        // Completable is subscribed or succeeds.
        return bleMediator.deviceFacade.updateAlgorithmVersion(mac, algorithmSettings)
    }
}

/*
 * Backs the device detail screen by loading one device by address and sending each user change to
 * the BLE device facade on the io scheduler. The changes are name, RSSI threshold, dynamic
 * threshold, activation, proximity, touch and deletion. After a successful change, some methods
 * log an analytics action, and rename, activation and deletion refresh widgets through
 * widgetManager's deviceRenamed. Both delete methods switch to the main thread and then replace
 * the detail screen with the paired devices list. calculateRssiThreshold picks the threshold shown
 * for a device from the current algorithm preference.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices.detail

import dagger.hilt.android.lifecycle.HiltViewModel
import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.RssiThreshold
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesFragment
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

@HiltViewModel
class DeviceDetailViewModel @Inject internal constructor(private val fragmentManager: BaseFragmentManager, private val bleMediator: IBleMediator, private val widgetManager: WidgetManager, private val analytics: IAnalytics) : ViewModel() {

    /**
     * Both getters read the preferences on every access, so a changed setting applies to the next
     * calculateRssiThreshold call.
     */
    private val algorithmSettings: AlgorithmSettings
        get() = bleMediator.smartAlgorithmPreferences.algorithmSettings
    private val useNewRssiAlgorithm: Boolean
        get() = bleMediator.rssiAlgorithmPreferences.useNewRssiAlgorithm

    val cardModeEnabled: Boolean
        get() = bleMediator.proximityPreferences.isProximityModeEnabled

    /**
     * Returns a new LiveData that gets the device later from the io thread. If the lookup fails,
     * the error is logged and the LiveData stays empty.
     */
    fun getDevice(address: String): LiveData<Device> {
        val data = MutableLiveData<Device>()
        bleMediator.deviceFacade
                .getDevice(address)
                .subscribeOn(Schedulers.io())
                .subscribe({ data.postValue(it) }) { Log.e(javaClass.simpleName, it) }
        return data
    }

    /**
     * deviceId selects the stored record to rename. deviceMac only picks which widget data to
     * refresh once the write succeeds.
     */
    fun renameDevice(deviceId: Long, deviceMac: String, deviceName: String, context: Context) {
        bleMediator.deviceFacade
                .changeDeviceName(deviceId, deviceName)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    analytics.logAction("device_renamed")
                    widgetManager.deviceRenamed(deviceMac, context)
                }) { Log.e(javaClass.simpleName, it) }
    }

    /**
     * Only persists the value. Success does nothing further, and failures are only logged.
     */
    fun saveRssiThreshold(deviceId: Long, rssiThreshold: Int) {
        bleMediator.deviceFacade
                .changeRssiThreshold(deviceId, rssiThreshold)
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { Log.e(javaClass.simpleName, it) }
    }

    fun setDynamicRssiThreshold(deviceId: Long, dynamicRssiThresholdOn: Boolean) {
        bleMediator.deviceFacade
                .setDynamicRssiThreshold(deviceId, dynamicRssiThresholdOn)
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { Log.e(javaClass.simpleName, it) }
    }

    fun changeDeviceActivation(deviceId: Long, isActivated: Boolean, deviceMac: String, context: Context) {
        bleMediator.deviceFacade
                .setDeviceActivated(deviceId, isActivated)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The analytics action follows the new state: device_activated when true,
                    // device_deactivated when false.
                    if (isActivated)
                        analytics.logAction("device_activated")
                    else
                        analytics.logAction("device_deactivated")
                    // Activation changes reuse the rename hook so widgets also reflect the new
                    // activation state.
                    widgetManager.deviceRenamed(deviceMac, context)
                }) { Log.e(javaClass.simpleName, it) }
    }

    fun changeProximityDisabled(dbId: Long, isProximityDisabled: Boolean) {
        bleMediator.deviceFacade
                .setProximityDisabled(dbId, isProximityDisabled)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (isProximityDisabled)
                        analytics.logAction("proximity_disabled")
                    else
                        analytics.logAction("proximity_enabled")
                }) { Log.e(javaClass.simpleName, it) }
    }

    fun changeTouchDisabled(deviceId: Long, isTouchDisabled: Boolean) {
        bleMediator.deviceFacade
                .setTouchDisabled(deviceId, isTouchDisabled)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (isTouchDisabled)
                        analytics.logAction("touch_disabled")
                    else
                        analytics.logAction("touch_enabled")
                }) { Log.e(javaClass.simpleName, it) }
    }

    @SuppressLint("CheckResult")
    fun deleteCredentials(location: String, address: String, context: Context) {
        // Merges the device deletion with the location deletion so one subscription runs both. An
        // error from either goes to the log handler, and no navigation happens.
        bleMediator.deviceFacade
                .deleteDevice(address)
                .mergeWith(bleMediator.deviceFacade.deleteLocation(location))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    widgetManager.deviceRenamed(address, context)
                    goToDevices()
                }) { Log.e(javaClass.simpleName, it) }
    }

    @SuppressLint("CheckResult")
    fun deleteDevice(address: String, context: Context) {
        bleMediator.deviceFacade
                .deleteDevice(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    widgetManager.deviceRenamed(address, context)
                    goToDevices()
                }) { Log.e(javaClass.simpleName, it) }
    }

    /**
     * First removes the top back stack entry, expected to be this detail screen, so going back
     * does not return to a deleted device.
     */
    private fun goToDevices() {
        fragmentManager.popBackstackTop()
        fragmentManager.changeFragment(PairedDevicesFragment::class.java, PairedDevicesFragment::class.java.simpleName)
    }

    /**
     * With the new algorithm the device's rssiMean is returned as is. Otherwise the legacy
     * threshold is computed from the device's minRssi and maxRssi, using its own algorithmSettings
     * when present and the global settings when null. That result is then converted to Double.
     */
    fun calculateRssiThreshold(device: Device): Double {
        return if (useNewRssiAlgorithm) {
            device.rssiMean
        } else {
            RssiThreshold.calculateLegacyThreshold(device.minRssi, device.maxRssi, device.algorithmSettings ?: algorithmSettings).toDouble()
        }
    }
}

/*
 * Backs the device detail screen by turning user actions into RxJava calls on the BLE mediator's
 * device facade. Each save or delete is subscribed on the IO scheduler. On success it logs an
 * analytics action and, for most actions, tells the widget manager about the device address; on
 * failure it only writes a log line. The two delete paths switch to the main thread because they
 * then navigate back to the paired devices list. injectMySelf has to run before any member is
 * used, since the injected fields are lateinit.
 */
package cz.ixnenia.android.mobile_key_android.main.devices.detail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.RssiThreshold
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevicesFragment
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.widget.WidgetManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class DeviceDetailViewModel : InjectedBaseViewModel<DeviceDetailBundle, AppComponent>() {

    @Inject
    lateinit var widgetManager: WidgetManager
    @Inject
    lateinit var analytics: IAnalytics
    @Inject
    lateinit var bleMediator: IBleMediator
    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Read from the proximity preferences on each access rather than cached, so it reflects
     * changes made elsewhere.
     */
    val cardModeEnabled: Boolean
        get() = bleMediator.proximityPreferences.isProximityModeEnabled

    private val algorithmSettings: AlgorithmSettings
        get() = bleMediator.smartAlgorithmPreferences.algorithmSettings

    private val useNewRssiAlgorithm: Boolean
        get() = bleMediator.rssiAlgorithmPreferences.useNewRssiAlgorithm

    /**
     * Returns an empty LiveData at once and fills it later with postValue from the IO thread; if
     * the lookup fails, the LiveData never gets a value and only the log records it.
     */
    fun getDevice(address: String): LiveData<Device> {
        val data = MutableLiveData<Device>()
        bleMediator.deviceFacade.getDevice(address)
                .subscribeOn(Schedulers.io())
                .subscribe({ data.postValue(it) }, { Log.e(this.javaClass.simpleName, it) })
        return data
    }

    /**
     * The caller passes a device that already carries the new name; with no observeOn, the
     * analytics and widget calls run on the IO thread after the save.
     */
    fun renameDevice(device: Device, context: Context) {
        bleMediator.deviceFacade.saveDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    analytics.logAction("device_renamed")
                    widgetManager.deviceRenamed(device.address, context)
                }, { Log.e(this.javaClass.simpleName, it) })
    }

    /**
     * Saves the whole device, so any other fields changed on it are persisted as well; success
     * needs no follow-up here.
     */
    fun saveRssiThreshold(device: Device) {
        bleMediator.deviceFacade.saveDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Log.e(this.javaClass.simpleName, it) })
    }

    /**
     * The event is chosen from the flag as saved, e.g. activated false logs "device_deactivated".
     * Widgets are refreshed through the same deviceRenamed call that renaming uses.
     */
    fun changeDeviceActivation(device: Device, context: Context) {
        bleMediator.deviceFacade.saveDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (device.activated) {
                        analytics.logAction("device_activated")
                    } else {
                        analytics.logAction("device_deactivated")
                    }
                    widgetManager.deviceRenamed(device.address, context)
                }, { Log.e(this.javaClass.simpleName, it) })
    }

    /**
     * Logs "proximity_disabled" or "proximity_enabled" after a successful save, depending on the
     * saved flag.
     */
    fun changeProximityDisabled(device: Device) {
        bleMediator.deviceFacade.saveDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (device.proximityDisabled) {
                        analytics.logAction("proximity_disabled")
                    } else {
                        analytics.logAction("proximity_enabled")
                    }
                }, { Log.e(this.javaClass.simpleName, it) })
    }

    fun changeTouchDisabled(device: Device) {
        bleMediator.deviceFacade.saveDevice(device)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (device.touchDisabled) {
                        analytics.logAction("touch_disabled")
                    } else {
                        analytics.logAction("touch_enabled")
                    }
                }, { Log.e(this.javaClass.simpleName, it) })
    }

    /**
     * The device deletion and the location deletion are merged, so both run in a single
     * subscription. The result is observed on the main thread because the success branch changes
     * fragments.
     */
    fun deleteCredentials(location: String, address: String, context: Context) {
        bleMediator.deviceFacade.deleteDevice(address)
                .mergeWith(
                        bleMediator.deviceFacade.deleteLocation(location))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    widgetManager.deviceRenamed(address, context)
                    goToDevices()
                }, { Log.e(this.javaClass.simpleName, it) })
    }

    fun deleteDevice(address: String, context: Context) {
        bleMediator.deviceFacade.deleteDevice(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    widgetManager.deviceRenamed(address, context)
                    goToDevices()
                }, { Log.e(this.javaClass.simpleName, it) })
    }

    /**
     * The detail screen is popped first, so the paired devices list replaces it instead of being
     * stacked above it.
     */
    private fun goToDevices() {
        fragmentManager.popBackstackTop()
        fragmentManager.changeFragment(PairedDevicesFragment::class.java, PairedDevicesFragment::class.java.simpleName)
    }

    /**
     * With the new algorithm, the device's stored rssiMean is returned unchanged; otherwise the
     * legacy threshold is computed from the device's minimum and maximum RSSI.
     */
    fun calculateRssiThreshold(device: Device): Double {
        return if (useNewRssiAlgorithm) {
            device.rssiMean
        } else {
            // Legacy threshold falls back to the global algorithm settings when the device has none
            RssiThreshold.calculateLegacyThreshold(
                    device.minRssi,
                    device.maxRssi,
                    device.algorithmSettings ?: algorithmSettings
            )
        }
    }
}

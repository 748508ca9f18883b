/*
 * Backs the paired-devices screen by reporting whether Bluetooth features are ready, with the
 * error message if they are not, and by loading the stored devices with their locations. Each read
 * of pairedDevices starts a background query that posts its result into a new LiveData. The
 * query's subscription is added to compositeDisposable, and clear() drops all of them. The
 * navigation methods swap fragments through the shared fragment manager.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailBundle
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailFragment
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

@HiltViewModel
class PairedDevicesViewModel @Inject internal constructor(private val preferences: Preferences, private val bleMediator: IBleMediator, private val fragmentManager: BaseFragmentManager, private val featuresChecker: IFeaturesChecker) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * True when the Bluetooth feature check fails, so it is always the opposite of featuresReady
     * for the same arguments.
     */
    val featureProblem: Boolean
        get() = !featuresChecker.featuresReady(OperationMode.BLUETOOTH, false)

    val featureMessage: IFeaturesChecker.Message?
        get() = featuresChecker.getErrorMessage(OperationMode.BLUETOOTH, false)

    val pairedDevices: LiveData<List<Device>>
        get() {
            // Every read of this property builds a new LiveData and starts another query, so
            // reading it twice runs two queries. Observers should hold the returned instance.
            val data = MutableLiveData<List<Device>>()
            compositeDisposable.add(bleMediator.deviceFacade.getAllDevicesWithLocation()
                    .subscribeOn(Schedulers.io())
                    .subscribe({ devices -> data.postValue(devices) }) { })
            return data
        }

    fun goToDeviceDetail(address: String) {
        fragmentManager.changeFragment(DeviceDetailFragment::class.java, DeviceDetailFragment::class.java.simpleName, DeviceDetailBundle(address))
    }

    fun startPairing() {
        // The flag is set before the switch, so it is already stored when the home fragment is
        // shown.
        preferences.pairingActive = true
        fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName,
                childFragmentManager = true)
    }

    /**
     * Disposes the tracked subscriptions but keeps the container usable, so pairedDevices can
     * still be read afterwards.
     */
    fun clear() {
        compositeDisposable.clear()
    }
}

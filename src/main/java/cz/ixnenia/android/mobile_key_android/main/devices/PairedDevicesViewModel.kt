/*
 * Backs the paired-devices screen: Bluetooth readiness checks decide whether the screen shows a
 * problem and which message goes with it, while the device list is loaded off the main thread into
 * LiveData. Navigation swaps fragments through the injected fragment manager, and starting pairing
 * also stores a preference flag first. Every list subscription goes into one CompositeDisposable,
 * which clear() releases.
 */
package cz.ixnenia.android.mobile_key_android.main.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.devices.detail.DeviceDetailBundle
import cz.ixnenia.android.mobile_key_android.main.devices.detail.DeviceDetailFragment
import cz.ixnenia.android.mobile_key_android.main.home.HomeFragment
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.manager.IFeaturesChecker

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

class PairedDevicesViewModel: InjectedBaseViewModel<BaseBundle, AppComponent>() {

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var featuresChecker: IFeaturesChecker

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var preferences: Preferences

    private val compositeDisposable = CompositeDisposable()

    override fun injectMySelf(appComponent: AppComponent) = appComponent.inject(this)

    fun getFeatureProblem(): Boolean {
        // Negates readiness, so true means the Bluetooth features are not ready and a problem
        // should be shown.
        return featuresChecker.featuresReady(OperationMode.BLUETOOTH, false).not()
    }

    fun getFeatureMessage(): IFeaturesChecker.Message {
        return featuresChecker.getErrorMessage(OperationMode.BLUETOOTH, false)
    }

    fun getPairedDevices(): LiveData<List<Device>> {
        val data = MutableLiveData<List<Device>>()
        // Each call makes a new LiveData and a new subscription, held until clear(). postValue is
        // used because values arrive on an io thread.
        compositeDisposable.add(
            bleMediator.getDeviceFacade()
                .getAllDevicesWithLocation()
                .subscribeOn(Schedulers.io())
                .subscribe({ data.postValue(it) }, {})
        )
        return data
    }

    fun goToDeviceDetail(address: String) {
        fragmentManager.changeFragment(
            DeviceDetailFragment::class.java,
            DeviceDetailFragment::class.java.simpleName,
            DeviceDetailBundle(address)
        )
    }

    fun startPairing() {
        // Stores the pairing flag before navigating, then opens HomeFragment as a new task root.
        preferences.setPairingActive(true)
        fragmentManager.changeFragment(
            HomeFragment::class.java,
            HomeFragment::class.java.simpleName,
            isNewTaskRoot = true
        )
    }

    fun clear() {
        // Disposes the current subscriptions but leaves the container usable, so later
        // getPairedDevices calls still subscribe.
        compositeDisposable.clear()
    }
}

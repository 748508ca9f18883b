/*
 * A view model for the home screen. It exposes BLE streams from bleMediator after filtering or
 * throttling them, reads and writes preference flags, and passes pairing and settings actions to
 * collaborators. injectMySelf must fill the @Inject fields before any getter runs, because reading
 * an unset lateinit field throws. Each getter builds a new Observable on every access and does not
 * cache it.
 */
package cz.ixnenia.android.mobile_key_android.main.home

import android.content.Context
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.manager.IFeaturesChecker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {
    private val TAG = javaClass.simpleName

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var featuresChecker: IFeaturesChecker

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    private val permissionManager: PermissionManager = App.getInstance().permissionManager

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Recomputed on each read for the operation mode currently stored in preferences, so a mode
     * change is seen right away.
     */
    val featureProblem: Boolean
        get() = !featuresChecker.featuresReady(preferences.operationMode)

    val featureMessage: IFeaturesChecker.Message
        get() = featuresChecker.getErrorMessage(preferences.operationMode)

    /**
     * Reads and writes go straight to preferences, and nothing is cached in this object.
     */
    var pairingActive: Boolean
        get() = preferences.pairingActive
        set(value) {
            preferences.pairingActive = value
        }

    var dontSuggestOptimization: Boolean
        get() = preferences.dontSuggestOptimization
        set(value) {
            preferences.dontSuggestOptimization = value
        }

    val nearbyDevicesObservable: Observable<DeviceWithState>
        get() {
            return bleMediator.getNearByDevices()
                    .filter {
                        // NOT_IN_PAIRING is always dropped. READY_FOR_PAIRING passes only while
                        // pairingActive is true, and that flag is checked for each emission, so
                        // toggling it takes effect mid-stream. All other states pass.
                        it.state != State.NOT_IN_PAIRING && (pairingActive || it.state != State.READY_FOR_PAIRING)
                    }
        }

    val algorithmState: Observable<IBleAlgorithmManager.DeviceAlgorithmState>
        get() {
            return bleMediator.getBleDebugMediator().getAlgorithmStateObservable(1000)
        }

    val rssiObservable: Observable<Pair<Int, Device?>>
        get() {
            return bleMediator.getRssiObservable()
                .throttleFirst(250, TimeUnit.MILLISECONDS)
                .flatMap {
                    bleMediator.deviceFacade.getDevice(it.macAddress).subscribeOn(Schedulers.io()).toObservable().map { device ->
                        Pair(it.rssi, device)
                    }
                }
        }

    val disappearedDevicesObservable: Observable<String>
        get() = bleMediator.getDisappearedDevices()

    fun hasPairedDevices(): Single<Boolean> {
        // Uses only the first emitted list, giving true if it is non-empty. If the source
        // completes without emitting, Single.fromObservable signals NoSuchElementException.
        return Single.fromObservable(bleMediator.deviceFacade.getAllDevicesWithLocation().map { it.isNotEmpty() }.take(1))
    }

    fun getOperationMode(): OperationMode {
        return preferences.operationMode
    }

    fun pairDevice(pin: String, deviceWithState: DeviceWithState, context: Context) {
        // The timer completes after PAIRING_TIMEOUT seconds and is handed to the mediator as the
        // pairing time limit.
        val completable = Completable.timer(Constants.PAIRING_TIMEOUT, TimeUnit.SECONDS)
        bleMediator.pairDevice(pin, deviceWithState, completable)
    }

    fun goToSettings() {
        // Delegates to the PermissionManager obtained from the App instance.
        permissionManager.goToAppSettings()
    }
}

/*
 * Turns the BLE mediator's streams of nearby and disappeared devices into analytics events for
 * door openings and pairings. startCheckingDevicesAround maps each nearby-device update to a typed
 * event and merges in disappearances. It folds them with scan into a map of present devices keyed
 * by MAC. Only opening and pairing events go on to resolve the distinct locations of the devices
 * present at that moment, and the counts are then sent to IAnalytics. A repeated call disposes the
 * previous subscription first, replacing the running pipeline rather than adding a second one.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.IntParam
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import quanti.com.kotlinlog.Log

class DevicesAroundAnalyticsManager(private val bleMediator: IBleMediator, private val analytics: IAnalytics) :
    IDevicesAroundAnalyticsManager {

    companion object {
        private const val TAG = "DevicesAroundAnalyticsManager"
    }

    /**
     * Holds the running pipeline between calls so a restart can dispose it; it stays null until
     * the first start.
     */
    private var devicesAroundDisposable: Disposable? = null

    override fun startCheckingDevicesAround() {
        devicesAroundDisposable?.dispose()
        // Work is subscribed on the io scheduler. An error anywhere ends the pipeline and is only
        // logged, and nothing restarts it until the next call.
        devicesAroundDisposable = bleMediator.nearByDevices
            .map<DeviceAround> {
                // The state of each nearby-device update picks the event type; any other state
                // only refreshes that device's entry.
                when (it.state) {
                    State.DOOR_OPENED -> DoorOpened(it)
                    State.PAIRING_SUCCESSFUL -> DoorPaired(it)
                    else -> DeviceAppeared(it)
                }
            }
            .mergeWith(bleMediator.disappearedDevices.map { DeviceDisappeared(it) })
            .scan(DevicesAroundState(HashMap(), EmissionType.NO_EMISSION)) { devicesAroundAnalytics, deviceAround ->
                val map = devicesAroundAnalytics.nearByDevices
                // The seed's HashMap is mutated in place and handed to every new state, so all
                // states share one map holding the latest entry per MAC. A repeated MAC overwrites
                // its entry, and a disappearance of an unknown MAC removes nothing.
                when {
                    deviceAround is DeviceDisappeared -> map.remove(deviceAround.mac)
                    deviceAround is Device -> map[deviceAround.mac] = deviceAround.deviceWithState
                }
                // This when has no else, so a new DeviceAround subtype won't compile until it gets
                // a branch here.
                val emissionType = when (deviceAround) {
                    is DeviceAppeared -> EmissionType.NO_EMISSION
                    is DeviceDisappeared -> EmissionType.NO_EMISSION
                    is DoorOpened -> EmissionType.DOOR_OPENED
                    is DoorPaired -> EmissionType.DOOR_PAIRED
                }
                DevicesAroundState(
                    nearByDevices = map,
                    emissionType = emissionType
                )
            }
            .flatMap {
                val nearByDevices = it.nearByDevices
                val location = nearByDevices.values
                // Appearances and disappearances emit nothing here; only openings and pairings
                // produce an analytics record.
                when (it.emissionType) {
                    // Each present device's location id is looked up and collected into a set, so
                    // devices sharing a location count once.
                    EmissionType.DOOR_OPENED -> Observable.fromIterable(location)
                        .flatMap { bleMediator.deviceFacade.getLocationForDevice(it.mac).map { it.locationId }.toObservable() }
                        .collect({ HashSet<String>() }, { set, elem -> set.add(elem) })
                        .toObservable()
                        .map {
                            // For example, three devices present, two resolving to location A and
                            // one to B, with one of them in PAIRING, give numberOfLocations 2 and
                            // numberOfDevices 2.
                            DevicesAroundAnalytics(
                                emissionType = EmissionType.DOOR_OPENED,
                                numberOfLocations = it.size,
                                numberOfDevices = location.count { isPaired(it.state) })
                        }
                    // Pairing resolves locations through getDevice instead, and counts every
                    // present device whatever its state.
                    EmissionType.DOOR_PAIRED -> Observable.fromIterable(location)
                        .flatMap { bleMediator.deviceFacade.getDevice(it.mac).map { it.location }.toObservable() }
                        .collect({ HashSet<String>() }, { set, elem -> set.add(elem) })
                        .toObservable()
                        .map {
                            DevicesAroundAnalytics(
                                emissionType = EmissionType.DOOR_PAIRED,
                                numberOfLocations = it.size,
                                numberOfDevices = nearByDevices.size
                            )
                        }
                    else -> Observable.empty()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                val devices = it.numberOfDevices
                val locations = it.numberOfLocations
                // The else branch covers NO_EMISSION, which the flatMap above never lets through.
                when (it.emissionType) {
                    EmissionType.DOOR_OPENED -> {
                        Log.d(TAG, "Logging door opened, devices around: $devices, locations around: $locations")
                        analytics.logActionWithIntParams(
                            "devices_around_opening",
                            arrayListOf(
                                IntParam("number_of_devices_around", devices),
                                IntParam("number_of_locations_around", locations)
                            )
                        )
                    }
                    EmissionType.DOOR_PAIRED -> {
                        Log.d(TAG, "Logging door paired, devices around: $devices, locations around: $locations")
                        analytics.logActionWithIntParams(
                            "devices_around_pairing",
                            arrayListOf(
                                IntParam("number_of_devices_around", devices),
                                IntParam("number_of_locations_around", locations)
                            )
                        )
                    }
                    else -> {}
                }
            }, { Log.e(TAG, it) })
    }
}

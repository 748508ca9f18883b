/*
 * Turns the stream of nearby BLE devices into analytics events for door openings and pairings.
 * startCheckingDevicesAround merges appear and disappear events from the mediator. It folds them
 * with scan into a per-MAC map of the devices currently around. On an open or pair event it counts
 * devices and distinct locations, then logs them through IAnalytics. Appear and disappear events
 * only update the map and reach the subscriber as nothing.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.IntParam
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import quanti.com.kotlinlog.Log

class DevicesAroundAnalyticsManager(
    private val bleMediator: IBleMediator,
    private val analytics: IAnalytics
) : IDevicesAroundAnalyticsManager {

    companion object {
        private const val TAG = "DevicesAroundAnalyticsManager"
    }

    /**
     * Each call to startCheckingDevicesAround disposes and replaces this subscription, so at most
     * one pipeline per instance runs at a time.
     */
    private var devicesAroundDisposable: Disposable? = null

    override fun startCheckingDevicesAround() {
        // Disposing first stops repeated start calls from stacking subscriptions that would log
        // every event more than once.
        devicesAroundDisposable?.dispose()
        devicesAroundDisposable = bleMediator.getNearByDevices()
            .map<DeviceAround> {
                // Any state other than DOOR_OPENED and PAIRING_SUCCESSFUL becomes a plain
                // appearance, which updates the map but triggers no log.
                when (it.state) {
                    State.DOOR_OPENED -> DoorOpened(it)
                    State.PAIRING_SUCCESSFUL -> DoorPaired(it)
                    else -> DeviceAppeared(it)
                }
            }
            .mergeWith(bleMediator.getDisappearedDevices().map { DeviceDisappeared(it) })
            .scan(DevicesAroundState(hashMapOf(), EmissionType.NO_EMISSION)) { (previousDevices, _), around ->
                val nearByDevices = previousDevices.toMutableMap()
                // A disappearance for a MAC that is not in the map leaves the map unchanged.
                if (around is DeviceDisappeared)
                    // Each emission copies the previous map and updates the copy, so it always
                    // holds the last known state per MAC across all events.
                    nearByDevices.remove(around.mac)
                else if (around is Device)
                    // A repeated MAC overwrites its entry, so a device that keeps emitting is
                    // still counted once.
                    nearByDevices[around.mac] = around.deviceWithState

                // The emission type is stored beside the map so flatMap can tell whether this
                // event is logged; the seed state that scan emits first is NO_EMISSION.
                DevicesAroundState(
                    nearByDevices,
                    when (around) {
                        is DeviceAppeared -> EmissionType.NO_EMISSION
                        is DeviceDisappeared -> EmissionType.NO_EMISSION
                        is DoorOpened -> EmissionType.DOOR_OPENED
                        is DoorPaired -> EmissionType.DOOR_PAIRED
                    }
                )
            }
            .flatMap { (nearByDevices, type) ->
                val devices = nearByDevices.values
                // Example: the map holds paired A and B and unpaired C, and the lookups return
                // locations X, X and Y; an opening then reports 2 devices and 2 locations.
                when (type) {
                    // Returning empty keeps appear and disappear events from reaching the
                    // subscriber.
                    EmissionType.NO_EMISSION -> Observable.empty()
                    EmissionType.DOOR_OPENED -> {
                        // The set makes devices that share a location count once.
                        Observable.fromIterable(devices)
                            .flatMap { bleMediator.deviceFacade.getLocationForDevice(it.mac).map { location -> location.location }.toObservable() }
                            .collect({ hashSetOf<String>() }, { set, value -> set.add(value) })
                            .toObservable()
                            .map { locationsSet ->
                                val numberOfDevices = devices.filter { it.state.isPaired() }.size
                                // Only entries whose state isPaired count as devices here, while
                                // locations come from every entry.
                                DevicesAroundAnalytics(EmissionType.DOOR_OPENED, locationsSet.size, numberOfDevices)
                            }
                    }
                    // Pairing counts every device in the map and reads the location from the
                    // device record via getDevice rather than getLocationForDevice.
                    EmissionType.DOOR_PAIRED -> {
                        Observable.fromIterable(devices)
                            .flatMap { bleMediator.deviceFacade.getDevice(it.mac).map { somedevice -> somedevice.location }.toObservable() }
                            .collect({ hashSetOf<String>() }, { set, value -> set.add(value) })
                            .toObservable()
                            .map { locationsSet ->
                                DevicesAroundAnalytics(EmissionType.DOOR_PAIRED, locationsSet.size, devices.size)
                            }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                val numberOfDevices = it.numberOfDevices
                val numberOfLocations = it.numberOfLocations
                // The else branch covers NO_EMISSION, which flatMap has already filtered out.
                when (it.emissionType) {
                    EmissionType.DOOR_OPENED -> {
                        Log.d(
                            TAG,
                            "Logging door opened, devices around: $numberOfDevices, locations around: $numberOfLocations"
                        )
                        // Both events use the same two integer parameter keys and differ only in
                        // the action name.
                        analytics.logActionWithIntParams(
                            "devices_around_opening",
                            arrayListOf(
                                IntParam("number_of_devices_around", numberOfDevices),
                                IntParam("number_of_locations_around", numberOfLocations)
                            )
                        )
                    }
                    EmissionType.DOOR_PAIRED -> {
                        Log.d(
                            TAG,
                            "Logging door paired, devices around: $numberOfDevices, locations around: $numberOfLocations"
                        )
                        analytics.logActionWithIntParams(
                            "devices_around_pairing",
                            arrayListOf(
                                IntParam("number_of_devices_around", numberOfDevices),
                                IntParam("number_of_locations_around", numberOfLocations)
                            )
                        )
                    }
                    else -> {}
                }
            }, {
                // An error from either source or from a lookup ends the stream, and nothing is
                // logged until startCheckingDevicesAround is called again.
                Log.e(TAG, it)
            })
    }
}

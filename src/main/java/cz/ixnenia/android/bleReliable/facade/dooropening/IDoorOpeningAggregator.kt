/*
 * Exposes the nearby doors as a stream of complete device lists.
 */
package cz.ixnenia.android.bleReliable.facade.dooropening

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Observable

interface IDoorOpeningAggregator {
    val nearbyDoors: Observable<List<DeviceWithState>>
}

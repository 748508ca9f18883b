/*
 * Aggregator event that carries a device which has appeared, keyed later by its mac.
 */
package cz.ixnenia.android.bleReliable.facade.dooropening

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

internal class DoorAppeared(val deviceWithState: DeviceWithState) : DoorOpeningAggregatorItem()

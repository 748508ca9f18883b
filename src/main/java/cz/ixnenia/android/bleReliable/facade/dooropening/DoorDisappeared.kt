/*
 * Aggregator event that carries only the MAC of a device which has disappeared.
 */
package cz.ixnenia.android.bleReliable.facade.dooropening

internal class DoorDisappeared(val mac: String) : DoorOpeningAggregatorItem()

/*
 * Sealed base type for the aggregator's appear and disappear events.
 */
package cz.ixnenia.android.bleReliable.facade.dooropening

internal sealed class DoorOpeningAggregatorItem

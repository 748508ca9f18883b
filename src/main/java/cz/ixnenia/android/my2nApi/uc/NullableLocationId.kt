/*
 * A location id that may be absent: either a wrapped dbId or the NullLocationId singleton.
 */
package cz.ixnenia.android.my2nApi.uc

internal sealed class NullableLocationId {
    class LocationId(val dbId: Long) : NullableLocationId()
    object NullLocationId : NullableLocationId()
}

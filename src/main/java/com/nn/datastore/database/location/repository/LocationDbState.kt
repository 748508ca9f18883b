/*
 * Tells whether a location row exists, carrying its id if present.
 */
package com.nn.datastore.database.location.repository

sealed class LocationDbState {
    object NotPresent: LocationDbState()
    class Present(val locationId: Long): LocationDbState()
}

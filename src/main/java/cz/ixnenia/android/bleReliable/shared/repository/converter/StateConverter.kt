/*
 * Writes a State as its name and reads it back through State.createDeviceMessage; null passes
 * through either way.
 */
package cz.ixnenia.android.bleReliable.shared.repository.converter

import cz.ixnenia.android.bleReliable.facade.dto.State

@Deprecated("Moved to the datastore module")
class StateConverter {

    fun toString(state: State?): String? = state?.name

    fun toState(state: String?) = state?.let { State.createDeviceMessage(it) }
}

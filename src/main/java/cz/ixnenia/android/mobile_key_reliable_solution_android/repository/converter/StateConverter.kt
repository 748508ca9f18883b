/*
 * Stores State by its name and restores it through State.createDeviceMessage. Null passes through
 * as null in both directions.
 */
package cz.ixnenia.android.mobile_key_reliable_solution_android.repository.converter

import cz.ixnenia.android.ble.State

class StateConverter {

    fun toString(state: State?) : String? {
        return state?.name
    }

    fun toState(state: String?) : State? {
        return state?.let { State.createDeviceMessage(it) }
    }

}

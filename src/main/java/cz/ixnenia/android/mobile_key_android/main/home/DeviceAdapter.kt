/*
 * A RecyclerView adapter that shows one DeviceTile for each nearby device, keyed by MAC address,
 * backed by the mutable items list. addItem inserts a device or replaces an existing one, and may
 * scroll to its tile. updateRssi and updateAlgorithmState change an existing entry only while its
 * current state is one of the continuous states. removeItem deletes matching entries and calls
 * onEmptyCallback when the list ends up empty. Each mutator finds entries by a linear scan and
 * sends the matching fine-grained notify call.
 */
package cz.ixnenia.android.mobile_key_android.main.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.component.DeviceTile

class DeviceAdapter internal constructor(
    private var items: MutableList<DeviceForAdapter>,
    private val onEmptyCallback: OnEmptyCallback,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {
    /**
     * Called by removeItem whenever the list is empty after its removal pass, even if no entry
     * matched the address.
     */
    interface OnEmptyCallback {
        fun onEmpty()
    }

    inner class ViewHolder(val deviceTile: DeviceTile) : RecyclerView.ViewHolder(deviceTile) {
        fun bind(item: DeviceForAdapter) {
            deviceTile.update(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.common_near_by_device, parent, false)
        // The cast only succeeds if the root of the inflated layout is a DeviceTile; any other
        // root throws ClassCastException here.
        return ViewHolder(view as DeviceTile)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Works as an upsert by MAC: a known device gets its state and callback replaced in place, and
     * an unknown one is appended at the end.
     */
    fun addItem(deviceWithState: DeviceWithState, callback: DeviceForAdapter.ActionCallback?) {
        var idx = 0
        for (m in items) {
            if (m.deviceWithState.mac == deviceWithState.mac) {
                m.deviceWithState = deviceWithState
                m.callback = callback
                notifyItemChanged(idx)
                // For the prompt, pairing-result, access-result and error states listed here, the
                // list scrolls to the updated tile so it is in view; every other state only
                // redraws the tile where it is.
                when (deviceWithState.state) {
                    State.USE_PIN,
                    State.USE_CARD,
                    State.USE_FINGER,
                    State.PAIRING,
                    State.PAIRING_INVALID_PIN,
                    State.PAIRING_INVALID_KEYID,
                    State.PAIRING_MAC_BLOCKED,
                    State.PAIRING_EXPIRED_PIN,
                    State.PAIRING_SUCCESSFUL,
                    State.PAIRING_ERROR,
                    State.DOOR_OPENED,
                    State.INVALID_AUTHID,
                    State.INVALID_KEY_ID,
                    State.INVALID_PIN,
                    State.MAC_BLOCKED,
                    State.AUTH_TIMEOUT,
                    State.ERROR,
                    State.REJECTED,
                    State.INVALID_CARD,
                    State.INVALID_FINGER,
                    State.INVALID_VALID_FROM_TO,
                    State.AP_ACCESS_NOT_ENABLED,
                    State.INVALID_TIME_PROFILE,
                    State.LFA_ACCESS_LIMITED,
                    State.DOOR_LOCKED,
                    State.APB_BROKEN,
                    State.ALGORITHM_PREVENTED_NOT_APPROACHING,
                    State.ALGORITHM_PREVENTED_NOT_MOVING -> recyclerView.smoothScrollToPosition(idx)
                    else -> { }
                }
                // Returning at the first match means a MAC is never added twice and later
                // duplicates are never reached.
                return
            }
            idx++
        }
        items.add(DeviceForAdapter(deviceWithState, callback))
        // The new entry is always last, so its position is size - 1.
        notifyItemInserted(items.size - 1)
    }

    /**
     * Devices not in the list, or not in a continuous state, are ignored. Example: minRssi -100,
     * maxRssi -40, rssi -70 gives (30 / 60) * 100 = 50 percent. rssiThreshold is not read.
     */
    fun updateRssi(mac: String, rssi: Int, minRssi: Int, maxRssi: Int, rssiThreshold: Int) {
        var idx = 0
        for (d in items) {
            if (mac == d.deviceWithState.mac) {
                if (isContinuous(d.deviceWithState.state)) {
                    d.rssi = rssi
                    // The old percentage must be copied before the next line overwrites it, so the
                    // tile can compare the old and new values.
                    d.previousRssi = d.rssiPercentage
                    d.rssiPercentage = toPercentage(minRssi, maxRssi, rssi)
                    notifyItemChanged(idx)
                }
                return
            }
            idx++
        }
    }

    /**
     * Null and any unlisted state give false, which blocks RSSI and algorithm updates for that
     * device.
     */
    private fun isContinuous(state: State?): Boolean {
        return when (state) {
            State.READY_FOR_PAIRING,
            State.NOT_IN_PAIRING,
            State.IN_FAR_RANGE,
            State.IN_RANGE,
            State.IN_NEAR_RANGE,
            State.USE_PIN,
            State.INVALID_PIN,
            State.USE_CARD,
            State.USE_FINGER -> {
                true
            }
            else -> {
                false
            }
        }
    }

    fun clear() {
        // Replaces the list instead of emptying it, so a list passed to the constructor is left
        // unchanged.
        items = ArrayList()
        notifyDataSetChanged()
    }

    fun removeItem(address: String) {
        // Starts at -1 so the first predicate call yields 0, and idx follows the index in the list
        // as it was before removal.
        var idx = -1
        items.removeAll { deviceForAdapter ->
            idx++
            if (deviceForAdapter.deviceWithState.mac == address) {
                notifyItemRemoved(idx)
                true
            } else false
        }
        if (items.isEmpty()) onEmptyCallback.onEmpty()
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    companion object {
        val TAG: String = javaClass.name
    }

    /**
     * Stores the algorithm state, then sets previousRssi to the current percentage, so previous
     * and current are equal until the next RSSI update.
     */
    fun updateAlgorithmState(state: IBleAlgorithmManager.DeviceAlgorithmState) {
        var idx = 0
        for (d in items) {
            if (state.mac == d.deviceWithState.mac) {
                if (isContinuous(d.deviceWithState.state)) {
                    d.state = state
                    d.previousRssi = d.rssiPercentage
                    notifyItemChanged(idx)
                }
                return
            }
            idx++
        }
    }

    /**
     * Clamps to 0..100 and otherwise maps linearly. For example, -120 with min -100 gives 0, and
     * -40 with min -100 and max -40 gives 100.
     */
    private fun toPercentage(min: Int, max: Int, value: Int): Float {
        return if(value < min) {
            0f
        } else if (value > max) {
            100f
        } else {
            (value - min).toFloat() / (max - min) * 100f
        }
    }
}

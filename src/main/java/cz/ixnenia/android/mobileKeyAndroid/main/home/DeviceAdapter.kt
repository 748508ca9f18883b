/*
 * Keeps a list of nearby devices, keyed by MAC address, and shows each one as a DeviceTile in a
 * RecyclerView. addItem inserts an entry or refreshes one from a DeviceWithState. updateRssi and
 * updateAlgorithmState add signal and algorithm data to an existing entry, but only while its
 * current state passes isContinuous. Each change calls the matching notify method so the affected
 * tile is rebound, and removeItem reports through OnEmptyCallback once the list is empty.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.shared.component.DeviceTile

/**
 * clear replaces items with a new list, so the list passed in here stops being the adapter's data
 * after that call.
 */
class DeviceAdapter(
    private var items: MutableList<DeviceForAdapter>,
    private val onEmptyCallback: OnEmptyCallback,
    private val recyclerView: RecyclerView
) :
    RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

    companion object {
        val TAG = this::class.java.name
    }

    /**
     * removeItem calls this when the last entry is gone; clear does not.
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
        // The layout's root must be a DeviceTile, or this cast throws ClassCastException.
        return ViewHolder(view as DeviceTile)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * If an entry with the same MAC exists, its state and callback are replaced in place, so its
     * RSSI and algorithm data are kept. Otherwise a new entry is appended.
     */
    fun addItem(deviceWithState: DeviceWithState, callback: DeviceForAdapter.ActionCallback?) {
        for (i in items.indices) {
            val device = items[i]
            if (device.deviceWithState.mac == deviceWithState.mac) {
                device.deviceWithState = deviceWithState
                device.callback = callback

                notifyItemChanged(i)

                // For each listed state the list scrolls to the updated tile; any other state only
                // rebinds it.
                when (deviceWithState.state) {
                    State.USE_FINGER,
                    State.USE_CARD,
                    State.USE_PIN,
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
                    State.INVALID_TIME_PROFILE -> recyclerView.smoothScrollToPosition(i)
                    State.LFA_ACCESS_LIMITED,
                    State.DOOR_LOCKED,
                    State.APB_BROKEN -> recyclerView.smoothScrollToPosition(i)
                    State.ALGORITHM_PREVENTED_NOT_MOVING,
                    State.ALGORITHM_PREVENTED_NOT_APPROACHING -> recyclerView.smoothScrollToPosition(i)
                    else -> {
                    }
                }

                return
            }
        }
        items.add(DeviceForAdapter(deviceWithState, callback))
        notifyItemInserted(items.size - 1)
    }

    fun updateRssi(
        mac: String,
        rssi: Int,
        minRssi: Int,
        maxRssi: Int,
        rssiThreshold: Int
    ) {
        for (i in items.indices) {
            val device = items[i]

            if (mac == device.deviceWithState.mac) {
                // A reading for a device whose state is not continuous is dropped, so the tile
                // keeps its last values.
                if (!isContinuous(device.deviceWithState.state)) return

                device.rssi = rssi
                // The old percentage is saved before it is overwritten, so the previous and new
                // signal levels can be compared.
                device.previousRssi = device.rssiPercentage
                device.rssiPercentage = toPercentage(minRssi, maxRssi, rssi)

                notifyItemChanged(i)
                return
            }
        }
    }

    // Continuous states are selected by their position in State
    private fun isContinuous(state: State): Boolean {
        // Ordinals 0 through 6, 16 and 17 count as continuous, so reordering State changes this
        // result.
        return when (state.ordinal) {
            4, 5, 6 -> true

            0, 1, 2, 3, 17, 16 -> true
            else -> false
        }
    }

    fun clear() {
        // A new list is assigned instead of emptying the old one.
        items = mutableListOf()
        notifyDataSetChanged()
    }

    fun removeItem(address: String) {
        val iterator = items.iterator()
        // Every entry with a matching MAC is removed, not only the first.
        iterator.withIndex().forEach {
            if(it.value.deviceWithState.mac == address) {
                iterator.remove()
                notifyItemRemoved(it.index)
            }
        }
        if (items.isEmpty()) {
            onEmptyCallback.onEmpty()
        }
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun updateAlgorithmState(state: IBleAlgorithmManager.DeviceAlgorithmState) {
        for (i in items.indices) {
            val device = items[i]

            if (state.mac == device.deviceWithState.mac) {
                if (!isContinuous(device.deviceWithState.state)) return
                // Unlike updateRssi, this does not recalculate the percentage, so previousRssi
                // ends up equal to rssiPercentage.
                device.state = state
                device.previousRssi = device.rssiPercentage
                notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Clamps value to min..max and scales it linearly to 0..100. For min -100, max -40 and value
     * -70, the range is 60 and the position is 30, giving 50f.
     */
    private fun toPercentage(min: Int, max: Int, value: Int): Float = when {
        value < min -> 0f
        value > max -> 100f
        else -> {
            val range = max - min
            val position = value - min

            position.toFloat() / range * 100
        }
    }
}

/*
 * Shows paired devices in a list where checking one device unchecks all the others, so the rows
 * behave as a single choice. The selection lives in each PairedDevice's selected field; select
 * rewrites that field, and each row's checkbox mirrors it when the row is bound.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevice

class SelectDeviceAdapter(private val items: List<PairedDevice>) : RecyclerView.Adapter<SelectDeviceAdapter.DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.common_device_simple_radio_item, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    private fun select(mac: String) {
        // Only rows whose state actually flips are notified. For example, with A selected,
        // selecting B notifies index 0 (now false) and index 1 (now true) and leaves every other
        // row alone.
        items.forEachIndexed { index, item ->
            if (item.selected != (item.device.address == mac)) {
                item.selected = item.device.address == mac
                notifyItemChanged(index)
            }
        }
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PairedDevice) {
            itemView.findViewById<TextView>(R.id.deviceName).text = item.device.name
            itemView.findViewById<TextView>(R.id.deviceAddress).text = item.device.address

            itemView.findViewById<CheckBox>(R.id.selectedDevice).apply {
                // The listener is attached before isChecked is set below, so restoring the bound
                // state also runs it; for a selected item that calls select, which changes nothing
                // if that item is already the only one selected.
                setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        select(item.device.address)
                    } else if (item.selected) {
                        // Unchecking the selected row is undone, so the choice can only be changed
                        // by picking another device.
                        button.isChecked = true
                    }
                }
                isChecked = item.selected
                // Tapping anywhere on the row toggles the checkbox and so goes through the
                // listener above.
                itemView.setOnClickListener {
                    isChecked = !isChecked
                }
            }
        }
    }
}

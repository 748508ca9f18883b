/*
 * Shows paired devices as a single-choice list, using checkboxes that act like radio buttons. The
 * selected state lives in each PairedDevice's mutable selected field, which select rewrites for
 * the whole list. A row tap toggles the checkbox, and the checkbox listener then drives selection.
 * The list reference is fixed, so only the items' flags change.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevice

internal class SelectDeviceAdapter(private val items: List<PairedDevice>
) : RecyclerView.Adapter<SelectDeviceAdapter.DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.common_device_simple_radio_item, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Marks exactly the items whose address equals mac and refreshes only rows whose flag flips.
     * Example: A selected, B not; select(B) clears A (row 0) and sets B (row 1).
     */
    private fun select(mac: String) {
        items.forEachIndexed { index, value ->
            if (value.selected != (value.device.address == mac)) {
                value.selected = (value.device.address == mac)
                notifyItemChanged(index)
            }
        }
    }

    internal inner class DeviceViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PairedDevice) {
            itemView.findViewById<TextView>(R.id.deviceName).text = item.device.name
            itemView.findViewById<TextView>(R.id.deviceAddress).text = item.device.address
            val checkbox = itemView.findViewById<CheckBox>(R.id.selectedDevice)
            // The listener is installed before isChecked is set below, so that assignment also
            // passes through it. Unchecking the selected row checks it again, so the user cannot
            // clear the choice.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) select(item.device.address) else if (item.selected) checkbox.isChecked = true
            }
            checkbox.isChecked = item.selected
            itemView.setOnClickListener {
                // Tapping the selected row unchecks it, and the listener above checks it straight
                // back.
                checkbox.isChecked = !checkbox.isChecked
            }
        }

    }
}

/*
 * Lists devices that have their own opening sensitivity, showing each device's name and its
 * setting as text made by the translator function passed in. Tapping a row reports the device's
 * address and setting to the deviceSelected callback. The list is only ever replaced as a whole
 * through setDevices.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.R

class ExceptionsAdapter(
        private var items: List<Device>,
        private val algorithmSettingsTranslator: (algorithmSettings: AlgorithmSettings) -> String,
        private val deviceSelected: (mac: String, algorithmSettings: AlgorithmSettings, rebuildAdapter: Boolean) -> Unit)
    : RecyclerView.Adapter<ExceptionsAdapter.DeviceViewHolder>() {

    fun setDevices(devices: List<Device>) {
        items = devices
        // The whole list may have changed, so every row is rebound instead of working out
        // item-level changes.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.device_sensitivity_exception, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Device) {
            itemView.findViewById<TextView>(R.id.deviceName).text = item.name
            // The setting text is written only when the device has a setting; the list from
            // OpeningSensitivityViewModel.getDevicesWithException holds only such devices.
            item.algorithmSettings?.let {
                itemView.findViewById<TextView>(R.id.algorithmSettings).text = algorithmSettingsTranslator(it)
            }

            itemView.setOnClickListener {
                // A device without a setting is reported as DYNAMIC, and true is always passed for
                // rebuildAdapter.
                deviceSelected(item.address, item.algorithmSettings ?: AlgorithmSettings.DYNAMIC, true)
            }
        }
    }
}

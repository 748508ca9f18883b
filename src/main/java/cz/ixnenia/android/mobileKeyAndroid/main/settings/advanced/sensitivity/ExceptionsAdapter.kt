/*
 * Shows devices that have their own algorithm setting in a RecyclerView, each row with the device
 * name and its translated setting. Taps are passed to a callback. setDevices swaps in a new list
 * and redraws every row, and each row forwards its own device when clicked.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.R

internal class ExceptionsAdapter(
    private var items: List<Device>,
    private val algorithmSettingsTranslator: (AlgorithmSettings) -> String,
    private val deviceSelected: (mac: String, algorithmSettings: AlgorithmSettings, hasError: Boolean) -> Unit
) : RecyclerView.Adapter<ExceptionsAdapter.DeviceViewHolder>() {

    /**
     * Replaces the list reference and rebinds all rows, because no diff of old and new lists is
     * worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(devices: List<Device>) {
        items = devices
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.device_sensitivity_exception, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    internal inner class DeviceViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(device: Device) {
            itemView.findViewById<TextView>(R.id.deviceName).text = device.name
            // The translator runs only for a non-null setting; for null the setting text view is
            // not written here.
            device.algorithmSettings?.let {
                itemView.findViewById<TextView>(R.id.algorithmSettings).text =
                    algorithmSettingsTranslator(it)
            }

            itemView.setOnClickListener {
                // The flag passed is always true from this adapter, and a device without a setting
                // is reported as DYNAMIC.
                deviceSelected(device.address, device.algorithmSettings ?: AlgorithmSettings.DYNAMIC, true)
            }
        }

    }
}

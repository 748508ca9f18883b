/*
 * Lists paired devices in a RecyclerView whose last row is always a footer button that starts
 * pairing, plus a warning bar shown while the view model reports a feature problem. A refresh runs
 * on resume, on swipe, and when a location-provider or Bluetooth state broadcast arrives. It
 * updates the warning bar, observes the view model's pairedDevices to replace the adapter's list,
 * and stops the swipe spinner. The receivers are registered in onResume and unregistered in
 * onPause, which also calls viewModel.clear(), so broadcast-driven refreshes happen only while the
 * fragment is resumed. Row clicks and the footer button hand off to the view model.
 */
package cz.ixnenia.android.mobile_key_android.main.devices

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R

class PairedDevicesFragment :
    BaseViewModelFragment<BaseBundle, PairedDevicesViewModel>(PairedDevicesViewModel::class.java) {

    /**
     * Has items.size + 1 rows: positions 0 until items.size are devices, and position items.size
     * is the footer. An empty list gives a single row, the footer.
     */
    inner class MyAdapter(internal var items: List<Device>) :
        RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        private val DEVICE_VIEW = 0

        private val FOOTER_VIEW = 1

        inner class NormalViewHolder(itemView: View) : ViewHolder(itemView) {
            /**
             * A click passes the device address to the view model to open its detail. A null item
             * leaves the row's views unchanged.
             */
            override fun bind(item: Device?) {
                if (item != null) {
                    itemView.findViewById<TextView>(cz.ixnenia.helios_nfc.R.id.deviceName).text = item.name
                    itemView.findViewById<TextView>(R.id.deviceAddress).text = item.address
                    itemView.setOnClickListener {
                        viewModel.goToDeviceDetail(item.address)
                    }
                }
            }
        }

        inner class FooterViewHolder(itemView: View) : ViewHolder(itemView) {
            override fun bind(item: Device?) {
                val footerButton = itemView.findViewById<Button>(R.id.footerButton)
                footerButton.setOnClickListener {
                    viewModel.startPairing()
                }
                // The footer ignores its item. The button is re-enabled or disabled only when the
                // footer is bound again, for example by notifyDataSetChanged after a refresh.
                footerButton.isEnabled = !viewModel.getFeatureProblem()
            }
        }

        inner abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            abstract fun bind(item: Device?)
        }

        // The last position is the footer with the pairing button
        override fun getItemViewType(position: Int): Int {
            // With 3 devices, positions 0 to 2 are devices and position 3 is the footer.
            if (position == items.size) return FOOTER_VIEW
            return DEVICE_VIEW
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == FOOTER_VIEW) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.common_list_footer_button,
                    parent, false
                )

                return FooterViewHolder(view)
            }
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.common_paired_device_preview,
                parent, false
            )
            return NormalViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The footer position binds null because no device sits at index items.size, and
            // reading items[items.size] would throw.
            if (position == items.size) holder.bind(null) else holder.bind(items[position])

        }

        override fun getItemCount(): Int {
            // The extra row is the footer.
            return items.size + 1
        }


        fun setItems(items: List<Device>) {
            // Only swaps the list. The caller must notify the adapter, as refreshPairedDevices
            // does.
            this.items = items
        }
    }

    /**
     * Starts empty, so the first layout shows only the footer until pairedDevices delivers a list.
     */
    val adapter: MyAdapter = MyAdapter(ArrayList())


    /**
     * Refreshes when the location providers change, such as location being switched on or off.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                refreshPairedDevices()
            }
        }
    }

    /**
     * Refreshes on any Bluetooth adapter state change.
     */
    private val btReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED)
                refreshPairedDevices()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        this.setHasOptionsMenu(true)
        return inflater.inflate(R.layout.paired_devices_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.setTitle(R.string.devices)

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The RecyclerView's own size does not depend on how many rows the adapter has.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Pull-to-refresh runs the same refresh as onResume and the broadcasts.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { refreshPairedDevices() }
    }

    private fun refreshPairedDevices() {
        checkFeatureProblem()
        // The observer receives the current value, if one is set, and every later change. Each
        // value replaces the adapter's whole list and redraws all rows, footer included.
        viewModel.pairedDevices.observe(
            viewLifecycleOwner, {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            })

        // The spinner stops right away, without waiting for the LiveData to deliver devices.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    /**
     * The warning text changes only when a message is available. Otherwise the bar keeps whatever
     * text it showed before.
     */
    private fun checkFeatureProblem() {
        if (viewModel.getFeatureProblem()) {
            requireView().findViewById<LinearLayout>(R.id.warningBar).visibility = View.VISIBLE
            val featureString = viewModel.getFeatureMessage()
            if (featureString != null) {
                requireView().findViewById<TextView>(R.id.warningText).text = featureString.title
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.warningBar).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen's entry in the activity menu. If the activity is null, nothing
        // happens.
        App.getInstance().activity?.checkMenuItem(R.id.menu_paired_devices)
        refreshPairedDevices()

        // These same receiver objects must be unregistered in onPause. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceivers()
    }

    private fun registerReceivers() {
        requireContext().registerReceiver(
            locationReceiver, IntentFilter(
                LocationManager.PROVIDERS_CHANGED_ACTION
            )
        )
        requireContext().registerReceiver(
            btReceiver, IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED
            )
        )
    }

    private fun unRegisterReceivers() {
        requireContext().unregisterReceiver(locationReceiver)
        requireContext().unregisterReceiver(btReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerReceivers in onResume, so each resume and pause cycle registers and
        // unregisters both receivers exactly once.
        unRegisterReceivers()
        viewModel.clear()
    }


}

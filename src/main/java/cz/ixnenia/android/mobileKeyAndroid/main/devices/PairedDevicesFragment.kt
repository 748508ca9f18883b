/*
 * Shows the paired devices in a RecyclerView that ends in a footer button for starting pairing,
 * with a warning bar shown when the view model reports a feature problem. onResume refreshes the
 * list and registers receivers for location-provider and Bluetooth adapter state changes. onPause
 * unregisters those receivers and calls viewModel.clear(), so the two calls must stay paired. A
 * refresh can come from resume, a swipe or either broadcast. Each refresh re-checks the warning
 * bar and observes viewModel.pairedDevices, passing each emitted list to the adapter. Tapping a
 * row asks the view model to open that device's detail by its address.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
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
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment

import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.PairedDevicesFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ViewBindingFragment::class)
class PairedDevicesFragment :
        Hilt_PairedDevicesFragment<BaseBundle, PairedDevicesFragmentBinding>(
                R.layout.paired_devices_fragment
        ) {

    /**
     * Scoped to this fragment through viewModels(); it supplies the device list, the
     * feature-problem state and message, and the navigation and pairing actions.
     */
    val viewModel: PairedDevicesViewModel by viewModels()

    /**
     * Starts empty and is filled by the observer set up in refreshPairedDevices.
     */
    val adapter = MyAdapter(ArrayList())

    private val locationReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    val action = intent?.action
                    // The intent and its action are nullable; a null action just compares unequal
                    // and does nothing.
                    if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                        refreshPairedDevices()
                    }
                }
            }

    /** Receiver built for handling bluetooth adapter state changes */
    private val btReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    val action = intent?.action
                    if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                        refreshPairedDevices()
                    }
                }
            }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        getActivity()?.setTitle(R.string.devices)

        val recyclerViewLayoutManager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)
        // Adding or removing rows never changes the RecyclerView's own size.
        dataBinding?.recyclerView?.setHasFixedSize(true)
        dataBinding?.recyclerView?.setLayoutManager(recyclerViewLayoutManager)
        dataBinding?.recyclerView?.setAdapter(adapter)

        // Swipe-to-refresh uses the same refresh path as resume and the broadcasts.
        dataBinding?.swipeRefresh?.setOnRefreshListener{refreshPairedDevices()}

    }

    private fun refreshPairedDevices() {
        checkFeatureProblem()
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        // notifyDataSetChanged is needed because setItems swaps the whole list.
        viewModel.pairedDevices.observe(getViewLifecycleOwner(), Observer {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        })
        // The spinner is cleared right after subscribing, not when new data arrives.
        dataBinding?.swipeRefresh?.isRefreshing = false
    }

    private fun checkFeatureProblem() {
        if (viewModel.featureProblem) {
            dataBinding?.warningBar?.visibility = View.VISIBLE
            // If featureProblem is true but featureMessage is null, the bar is shown with whatever
            // text it already had.
            viewModel.featureMessage?.let {
                dataBinding?.warningText?.setText(it.title)
            }
        } else {
            dataBinding?.warningBar?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The app may hold no current activity; in that case menu highlighting is skipped.
        val activity: MainActivity? = App.getInstance().activity
        activity?.checkMenuItem(R.id.menu_paired_devices)
        refreshPairedDevices()

        // Registered on each resume and balanced by unRegisterReceivers in onPause.
        registerReceivers()
    }

    /** Registers the location and bluetooth receivers */
    private fun registerReceivers() {
        /*
         * Register to the Location Service receiver
         */
        requireContext().registerReceiver(
                locationReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )

        /*
         * Register to the bluetooth adapter receiver
         */
        requireContext().registerReceiver(
                btReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    /** Unregisters the location and bluetooth receivers */
    private fun unRegisterReceivers() {
        // unregisterReceiver throws if the receiver was not registered, so this relies on
        // registerReceivers having run in onResume.
        requireContext().unregisterReceiver(locationReceiver)
        requireContext().unregisterReceiver(btReceiver)
    }

    override fun onPause() {
        super.onPause()
        unRegisterReceivers()
        // Runs after the receivers are removed, so no broadcast can start a refresh after it.
        viewModel.clear()
    }

    /**
     * Holds one row per device plus one footer row at index items.size. With an empty list, only
     * the footer is shown.
     */
    inner class MyAdapter(internal var items: List<Device>) :
            RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private var DEVICE_VIEW = 0
        private val FOOTER_VIEW = 1

        override fun getItemViewType(position: Int): Int {
            // With 3 devices, positions 0–2 are device rows and position 3 is the footer.
            if (position == items.size) {
                return FOOTER_VIEW
            }
            return DEVICE_VIEW
        }

        inner class NormalViewHolder(itemView: View) : ViewHolder(itemView) {

            override fun bind(item: Device?) {
                if (item!=null) {
                    itemView.findViewById<TextView>(R.id.deviceName).text = item.name
                    itemView.findViewById<TextView>(R.id.deviceAddress).text = item.address
                    // Set again on each bind so a recycled row opens the address of the device it
                    // currently shows.
                    itemView.setOnClickListener {
                        viewModel.goToDeviceDetail(item.address)
                    }
                }
            }
        }

        inner class FooterViewHolder(itemView: View) : ViewHolder(itemView) {

            override fun bind(item: Device?) {
                val button = itemView.findViewById<Button>(R.id.footerButton)
                button.setOnClickListener{
                    viewModel.startPairing()
                }
                // The button is disabled while a feature problem exists; this is re-evaluated only
                // when the footer is rebound, for example after notifyDataSetChanged.
                button.isEnabled = !viewModel.featureProblem
            }

        }

        abstract inner class ViewHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {

            abstract fun bind(item: Device?)

        }

        override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ViewHolder {
            if (viewType == FOOTER_VIEW) {
                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.common_list_footer_button, parent, false)
                return FooterViewHolder(view)
            }
            val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.common_paired_device_preview, parent, false)
            return NormalViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The footer row has no device, so it is bound with null.
            if (position == items.size) {
                holder.bind(null)
            } else {
                holder.bind(items[position])
            }
        }

        override fun getItemCount(): Int {
            // Adds one to the device count for the footer row.
            return items.size + 1;
        }

        fun setItems(items: List<Device>) {
            // Replaces only the list reference; the caller must notify the adapter afterwards.
            this.items = items
        }
    }
}

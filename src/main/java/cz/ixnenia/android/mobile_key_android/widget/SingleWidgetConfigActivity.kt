/*
 * Lets the user pick one device for a single-device home screen widget and saves that choice. On
 * creation it reads the widget id from the launching intent, loads the device list once from the
 * BLE mediator and shows it as a list of single-choice rows. The adapter changes the selected
 * flags in the shared items list, and the save button reads them. Saving stores the widget id and
 * the device address in the widget repository on an IO thread. After that it returns RESULT_OK and
 * broadcasts an update to SingleAppWidgetProvider.
 */
package cz.ixnenia.android.mobile_key_android.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevice
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.SingleWidgetDevice

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import quanti.com.kotlinlog.Log

import javax.inject.Inject

class SingleWidgetConfigActivity : Activity() {

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getInstance().component.inject(this)
        setContentView(R.layout.single_widget_configuration_activity)
        // The cancelled result is set before anything else, so leaving the screen without saving
        // tells the host the configuration failed.
        setResult(RESULT_CANCELED)

        // A missing extras bundle and a missing key both end up as INVALID_APPWIDGET_ID, which
        // closes the screen at once.
        val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Because of take(1), only the first list that is emitted builds the screen, so later
        // emissions never add another adapter, divider or click listener.
        bleMediator.deviceFacade.allDevicesWithLocation.take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { devices ->
                    val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
                    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
                    // Every row starts unselected, so pressing save without tapping a row shows
                    // the toast.
                    val items = devices.map { PairedDevice(it, false) }
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = MyAdapter(items)
                    findViewById<RecyclerView>(R.id.recyclerView)
                        .addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
                    findViewById<Button>(R.id.saveWidget).apply {
                        setOnClickListener {
                            // select leaves at most one flag set, but unchecking a row clears its
                            // flag without selecting another, so this can return null.
                            val selectedDevice: PairedDevice? = items.firstOrNull { it.selected }
                            if (selectedDevice != null) {
                                // The insert runs on the IO scheduler. Only when it completes does
                                // showAppWidget run on the main thread. If it fails, the error is
                                // logged and the screen stays open.
                                Completable.fromCallable {
                                    widgetRepository.insertForSingleWidget(
                                        SingleWidgetDevice().apply {
                                            widgetId = appWidgetId
                                            mac = selectedDevice.device.address
                                        }
                                    )
                                }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ showAppWidget(appWidgetId) }, Log::e)
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.no_selected_device),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                },
                Log::e
            )
    }

    /**
     * Sends the host the configured id in the result intent, then asks the provider to draw this
     * one widget before the activity closes.
     */
    private fun showAppWidget(appWidgetId: Int) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(RESULT_OK, resultValue)
        val updateIntent = Intent(
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            null,
            this,
            SingleAppWidgetProvider::class.java
        )
        // The array holds only this widget's id, so the provider's update runs for this instance
        // alone.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        sendBroadcast(updateIntent)
        finish()
    }

    /**
     * Binds the shared items list to radio-style rows, and select keeps the selected flags and the
     * visible rows in step.
     */
    inner class MyAdapter(private val items: List<PairedDevice>) : RecyclerView.Adapter<MyAdapter.DeviceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.common_device_radio_item, parent, false)
            return DeviceViewHolder(view)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        // Keeps exactly one device selected, refreshing only the rows that changed.
        private fun select(mac: String) {
            // Example: rows A (selected) and B, then select(B). A changes to false and row 0 is
            // refreshed, B changes to true and row 1 is refreshed. Rows that already match are
            // left alone.
            items.forEachIndexed { index, item ->
                val selected = item.device.address == mac
                if (item.selected != selected) {
                    item.selected = selected
                    notifyItemChanged(index)
                }
            }
        }

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Recycled holders are bound to new items, so the listener is replaced each time and
             * always acts on the current item.
             */
            fun bind(item: PairedDevice) {
                itemView.findViewById<TextView>(cz.ixnenia.helios_nfc.R.id.deviceName).text = item.device.name
                itemView.findViewById<TextView>(R.id.deviceAddress).text = item.device.address
                itemView.findViewById<CheckBox>(R.id.selectedDevice).apply {
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Checking selects this row; unchecking clears only this row's stored
                            // selection.
                            select(item.device.address)
                        } else {
                            item.selected = false
                        }
                    }
                    // This runs after the listener is set, so assigning the value calls the
                    // listener for this item. Because the value already equals item.selected, the
                    // listener finds nothing to change.
                    isChecked = item.selected
                }
            }
        }
    }
}

/*
 * Lets the user pick which paired devices a newly placed collection widget shows, then confirms or
 * cancels the placement to the widget host. onCreate first sets a cancelled result and reads the
 * widget id. It then loads the device list once on an IO thread and builds the checkbox list on
 * the main thread. The selected flag on each PairedDevice wrapper holds the whole selection:
 * checkboxes write it and the save button reads it. Saving stores one row of widget id and MAC per
 * selected device in the background, and only a successful insert reaches showAppWidget, which
 * reports RESULT_OK and closes.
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
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.CollectionWidgetDevice

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

/**
 * The configuration screen for the [CollectionAppWidgetProvider] AppWidget.
 */
class CollectionWidgetConfigActivity : Activity() {
    @Inject
    lateinit var bleMediator: IBleMediator
    @Inject
    lateinit var widgetRepository: IWidgetRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject components
        App.instance.component.inject(this@CollectionWidgetConfigActivity)

        // Set the view layout resource to use.
        setContentView(R.layout.collection_widget_configuration_activity)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        // Find the widget id from the intent.
        val appWidgetId: Int = intent.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Without an id there is nothing to store devices under, so the screen closes with the
        // cancelled result already set.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // take(1) uses only the first device list, so later changes do not rebuild the screen. An
        // error is only logged, and the screen then has no list.
        bleMediator.getDeviceFacade()
            .allDevicesWithLocation
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ devices ->

                val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = mLayoutManager

                // Every device starts unselected; the checkboxes change these same objects and the
                // save button filters them.
                val listItems = devices.map { PairedDevice(it, selected = false) }

                recyclerView.adapter = MyAdapter(listItems)
                recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

                val button = findViewById<Button>(R.id.saveWidgetDevices)
                button.setOnClickListener {
                    //save in db

                    val selectedDevices = listItems.filter { item -> item.selected }.map { i -> i.device.address }.toHashSet()
                    // An empty selection shows a toast and keeps the screen open instead of
                    // saving.
                    if(selectedDevices.isNotEmpty()) {
                        Completable.fromCallable {
                            widgetRepository.insertForCollectionWidget(selectedDevices.map {
                                CollectionWidgetDevice().apply {
                                    setWidgetId(appWidgetId)
                                    setMac(it)
                                }
                            })
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // RESULT_OK is sent only after the insert succeeds. On failure the
                                // error is logged, and the screen stays open with the result still
                                // cancelled.
                                showAppWidget(appWidgetId)
                            }) { error -> Log.e(error) }
                    } else {
                        Toast.makeText(applicationContext, getString(R.string.no_selected_devices), Toast.LENGTH_LONG).show()
                    }
                }

            }) { error -> Log.e(error) }
    }

    private fun showAppWidget(appWidgetId: Int) {
        // Repeats the id check from onCreate, so a call with an invalid id closes with the
        // cancelled result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Make sure we pass back the original appWidgetId.
        val resultValue = Intent()
        // The host needs the same id back together with RESULT_OK to keep the widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }

    inner class MyAdapter(private val items: List<PairedDevice>) : RecyclerView.Adapter<MyAdapter.DeviceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.common_device_checkbox_item, parent, false)
            return DeviceViewHolder(view)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: PairedDevice) {
                itemView.findViewById<TextView>(cz.ixnenia.helios_nfc.R.id.deviceName).text = item.device.name
                itemView.findViewById<TextView>(R.id.deviceAddress).text = item.device.address

                val checkBox = itemView.findViewById<CheckBox>(R.id.selectedDevice)
                // The listener is attached before isChecked is set. A recycled row still holds the
                // previous item's listener, so setting the state first would write this item's
                // value into that earlier item.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    item.selected = isChecked
                }
                checkBox.isChecked = item.selected
            }

        }
    }
}

/*
 * Configuration screen for a newly placed collection widget that lets the user tick the devices
 * the widget should list, then saves them under the widget id. onCreate asks
 * hasCompletedMkTransferUseCase first: when it reports true, the main screen opens and this
 * activity finishes; otherwise the first list of devices with a location fills a checkbox list.
 * Each row's checkbox writes into its PairedDevice, and the save button reads those flags. It then
 * stores one CollectionWidgetDevice per selected address on an IO thread and calls showAppWidget.
 * showAppWidget returns RESULT_OK and asks CollectionAppWidgetProvider to draw the widget.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import androidx.appcompat.app.AppCompatActivity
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

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevice
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.CollectionWidgetDevice

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

@AndroidEntryPoint(AppCompatActivity::class)
class CollectionWidgetConfigActivity: Hilt_CollectionWidgetConfigActivity() {

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this

        setContentView(R.layout.collection_widget_configuration_activity)
        // Set first so that leaving without saving reports a cancel, which makes the widget host
        // drop the new widget.
        setResult(Activity.RESULT_CANCELED)

        val extras = intent.extras
        // Falls back to INVALID_APPWIDGET_ID when the intent has no extras or no id; showAppWidget
        // checks for that value.
        val appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        hasCompletedMkTransferUseCase()
            .flatMapObservable {
                if(it) {
                    // The empty list still reaches the subscriber below, which sets up an empty
                    // list while the activity is finishing.
                    Observable.just(emptyList<Device>())
                        .doOnNext {
                            val intent = Intent(this, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                }
                else
                    bleMediator.deviceFacade.getAllDevicesWithLocation().take(1)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ devices ->
                val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = layoutManager
                // Every row starts unselected; the selection lives in these PairedDevice objects,
                // which the save button reads later.
                val deviceDtos = devices.map {
                    PairedDevice(it, false)
                }
                recyclerView.adapter = MyAdapter(deviceDtos)
                recyclerView.addItemDecoration(
                    DividerItemDecoration(
                        activity,
                        DividerItemDecoration.VERTICAL
                    )
                )
                findViewById<Button>(R.id.saveWidgetDevices).setOnClickListener {
                    // Addresses are collected into a set, so each device is stored once; e.g. two
                    // ticked rows give two CollectionWidgetDevice rows for this widget id.
                    val selectedDevices = deviceDtos
                        .filter { it.selected }
                        .map { it.device.address }
                        .toHashSet()
                    if (selectedDevices.isEmpty()) {
                        Toast.makeText(
                            activity.applicationContext,
                            getString(R.string.no_selected_devices),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The insert runs on an IO thread and the result returns to the main
                        // thread, because showAppWidget sets the activity result and finishes.
                        Completable.fromCallable {
                            widgetRepository.insertForCollectionWidget(selectedDevices.map {
                                CollectionWidgetDevice().apply {
                                    widgetId = appWidgetId
                                    mac = it
                                }
                            })
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                showAppWidget(appWidgetId)
                            }, {
                                Log.e(it)
                            })
                    }
                }
            }, {
                // On failure the screen stays open without a list, and the result stays
                // RESULT_CANCELED.
                Log.e(it)
            })
    }

    private fun showAppWidget(appWidgetId: Int) {
        // Without a valid id, the activity finishes with the RESULT_CANCELED set in onCreate.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(Activity.RESULT_OK, resultValue)

        // Ask the provider to draw the newly configured widget
        val updateIntent = Intent(
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            null,
            this,
            CollectionAppWidgetProvider::class.java
        )
        // The provider's onUpdate reads EXTRA_APPWIDGET_IDS, so only this widget gets its list
        // adapter and click template.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        sendBroadcast(updateIntent)
        finish()
    }

    /**
     * Adapter over a fixed list; it changes only the selected flag of its items, through the row
     * checkboxes.
     */
    inner class MyAdapter(private val items: List<PairedDevice>) :
        RecyclerView.Adapter<MyAdapter.DeviceViewHolder>() {

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: PairedDevice) {
                itemView.findViewById<TextView>(R.id.deviceName).text = item.device.name
                itemView.findViewById<TextView>(R.id.deviceAddress).text = item.device.address
                itemView.findViewById<CheckBox>(R.id.selectedDevice).apply {
                    // The listener is replaced before isChecked is set, so on a recycled view the
                    // old listener cannot write the new row's state into the previous item.
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        item.selected = isChecked
                    }
                    isChecked = item.selected
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            // The item is inflated without attaching to the parent, since RecyclerView adds the
            // view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.common_device_checkbox_item, parent, false)
            return DeviceViewHolder(view)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}

/*
 * Lets the user bind a newly placed single-device widget to one device. On create it checks the
 * key transfer state off the main thread. If the transfer is completed, the activity opens
 * MainActivity and closes. Otherwise it takes the first list of devices with location and shows it
 * as a single-choice list. Saving stores the widget id with the chosen device's address, then
 * reports success to the widget host and asks the provider to redraw that widget.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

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

import androidx.appcompat.app.AppCompatActivity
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
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.SingleWidgetDevice

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

@AndroidEntryPoint(AppCompatActivity::class)
class SingleWidgetConfigActivity : Hilt_SingleWidgetConfigActivity() {

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.single_widget_configuration_activity)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        // Falls back to INVALID_APPWIDGET_ID when the intent has no extras or no id, and that
        // value later makes saving close the activity without a positive result.
        val widgetId = intent.extras?.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        hasCompletedMkTransferUseCase()
            .flatMapObservable { isTransferCompleted ->
                if (isTransferCompleted) {
                    // The doOnNext side effect runs before the subscriber, which then builds an
                    // empty list on an activity that is already finishing.
                    Observable.just(emptyList<Device>()).doOnNext {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                } else {
                    // take(1) turns the device stream into one snapshot, so the list is built once
                    // and later device changes are not reflected here.
                    bleMediator.deviceFacade.getAllDevicesWithLocation().take(1)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { devices ->
                    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

                    // These PairedDevice objects are shared with the adapter, so checkbox changes
                    // made in the list are what the save button reads.
                    val list = devices.map {
                        PairedDevice(it, false)
                    }
                    findViewById<RecyclerView>(R.id.recyclerView)?.run {
                        setHasFixedSize(true)
                        this.layoutManager = layoutManager
                        adapter = MyAdapter(list)
                        addItemDecoration(
                            DividerItemDecoration(
                                this@SingleWidgetConfigActivity,
                                DividerItemDecoration.VERTICAL
                            )
                        )
                    }
                    findViewById<Button>(R.id.saveWidget).setOnClickListener {
                        // Takes the first selected item, which is normally the single checked row
                        // because selecting clears every other address; with no selection, the
                        // elvis branch shows a toast instead.
                        list.firstOrNull { device -> device.selected }?.run {
                            Completable.fromCallable {
                                // The widget is finalised only after this write succeeds; a
                                // failure is just logged and leaves the activity open with
                                // RESULT_CANCELED.
                                widgetRepository.insertForSingleWidget(SingleWidgetDevice().apply {
                                    this.widgetId = widgetId
                                    mac = device.address
                                })
                            }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    showAppWidget(widgetId)
                                }, {
                                    Log.e(it)
                                })
                        } ?: Toast.makeText(applicationContext, getString(R.string.no_selected_device), Toast.LENGTH_LONG).show()
                    }
                },
                { t ->
                    Log.e(t)
                }
            )
    }

    /**
     * Leaves the RESULT_CANCELED set in onCreate when the id is invalid; otherwise it returns
     * RESULT_OK with the id and broadcasts an update limited to that one id.
     */
    private fun showAppWidget(widgetId: Int) {
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        val resultValue = Intent()
        resultValue.putExtra("appWidgetId", widgetId)
        setResult(RESULT_OK, resultValue)

        // Ask the provider to draw the newly configured widget
        val updateIntent = Intent(
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            null,
            this,
            SingleAppWidgetProvider::class.java
        )
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        sendBroadcast(updateIntent)
        finish()
    }

    inner class MyAdapter(private val items: List<PairedDevice>) : RecyclerView.Adapter<MyAdapter.DeviceViewHolder>() {

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: PairedDevice) {
                itemView.findViewById<TextView>(R.id.deviceName).text = item.device.name
                itemView.findViewById<TextView>(R.id.deviceAddress).text = item.device.address

                itemView.findViewById<CheckBox>(R.id.selectedDevice).run {
                    // The listener is attached before isChecked is restored, so a recycled view
                    // drops the previous item's listener first; restoring then only reassigns
                    // values the bound item already has.
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked)
                            select(item.device.address)
                        else
                            item.selected = false
                    }
                    isChecked = item.selected
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.common_device_radio_item, parent, false)
            return DeviceViewHolder(view)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        /**
         * Sets selected to true for items whose address equals mac and false for all others,
         * rebinding only rows that flip; with A, B, C and B selected, checking C rebinds indexes 1
         * and 2.
         */
        private fun select(mac: String) {
            items.forEachIndexed { index, pairedDevice ->
                if (pairedDevice.selected != (pairedDevice.device.address == mac)) {
                    pairedDevice.selected = pairedDevice.device.address == mac
                    notifyItemChanged(index)
                }
            }
        }
    }
}

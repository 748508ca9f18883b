/*
 * Supplies the rows of a collection app widget, one row per activated device assigned to that
 * widget, each showing the device name and a state icon. onDataSetChanged blocks on the widget
 * repository and the BLE device stream, then updates the items list in place. getCount and
 * getViewAt only read that list, so they show the result of the last refresh. The dependencies are
 * injected in init, before any callback can run.
 */
package cz.ixnenia.android.mobile_key_android.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class MyWidgetRemoteViewsFactory(private val context: Context, private val intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    @Inject
    lateinit var widgetStateHolder: WidgetStateHolder

    /**
     * Written only by onDataSetChanged. Row order survives refreshes, and devices that appear for
     * the first time are appended at the end.
     */
    private val items = mutableListOf<DeviceForWidget>()

    init {
        App.instance.component.inject(this)
    }

    override fun onDataSetChanged() {
        // If the intent has no extras, the widget id falls back to 0.
        val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
            ?: 0
        Log.i("onDataSetChanged: $appWidgetId")
        // Blocks until the repository answers. Only the mac of each assigned entry is kept, for
        // matching against devices.
        val deviceMacsForWidget =
            widgetRepository.getForCollectionWidget(appWidgetId).blockingGet().map { it.mac }

        // Takes only the first emission of the device stream. A device is shown only if it is
        // assigned to this widget and activated.
        val devices = bleMediator.deviceFacade.allDevicesWithLocation.blockingFirst()
            .filter { it.address in deviceMacsForWidget && it.activated }


        val mapOfNewDevices =
            devices.map {
                // A device with no recorded state in widgetStateHolder is shown as IDLE.
                DeviceForWidget(
                    it.name,
                    it.address,
                    widgetStateHolder.states[it.address] ?: WidgetDeviceState.IDLE
                )
            }
                .associateBy { it.mac }.toMutableMap()

        // Update devices already shown, drop those no longer present
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val deviceInWidgets = iterator.next()
            val deviceToModify = mapOfNewDevices[deviceInWidgets.mac]
            if (deviceToModify != null) {
                deviceInWidgets.name = deviceToModify.name
                deviceInWidgets.state = deviceToModify.state
                // Removing matched entries leaves only unseen devices in the map. For example,
                // shown [A, B] and fetched {B, C} gives: A dropped, B updated, C appended, so the
                // list becomes [B, C].
                mapOfNewDevices.remove(deviceInWidgets.mac)
            } else {
                iterator.remove()
            }
        }

        mapOfNewDevices.values.forEach {
            items.add(it)
        }

        items.forEach {
            Log.i(it.toString())
        }
        Log.i("onDataSetChangedEnd: $appWidgetId")
    }

    override fun onCreate() {
    }

    override fun onDestroy() {

    }

    override fun getCount(): Int {
        Log.i("getCount: ${items.size}")
        return items.size
    }

    override fun getViewAt(position: Int): RemoteViews {

        val remoteViews = RemoteViews(context.packageName, R.layout.common_widget_device_item)

        // position is expected to lie below the value getCount returned for this data set.
        val device = items[position]

        remoteViews.setTextViewText(R.id.deviceName, device.name)

        drawTileByState(device.state, remoteViews)

        // These extras let the fill-in intent of a tapped row identify its device and its widget.
        val extras = Bundle()
        extras.putString("WIDGET_TYPE", "BIG4x1")
        extras.putString("mac_address_extra", device.mac)
        extras.putString("name_extra", device.name)
        extras.putInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                ?: 0
        )

        val fillInIntent = Intent()
        fillInIntent.putExtras(extras)

        remoteViews.setOnClickFillInIntent(R.id.widgetItemWrapper, fillInIntent)

        return remoteViews
    }

    private fun drawTileByState(state: WidgetDeviceState, remoteView: RemoteViews) {
        when (state) {
            WidgetDeviceState.FAILED -> drawState(
                remoteView,
                R.drawable.ic_locked,
                R.drawable.background_cyrcle_red
            )
            WidgetDeviceState.IDLE -> drawState(
                remoteView,
                R.drawable.ic_tap,
                R.drawable.background_cyrcle_neutral
            )
            WidgetDeviceState.OPENED -> drawState(
                remoteView,
                R.drawable.ic_unlocked,
                R.drawable.background_cyrcle_green
            )
            WidgetDeviceState.OPENING -> drawState(
                remoteView,
                R.drawable.ic_locked,
                R.drawable.background_cyrcle_neutral
            )
            // NO_ACTION sets no drawables, so the row keeps the layout's own icon and background.
            WidgetDeviceState.NO_ACTION -> {
            }
        }
    }

    private fun drawState(remoteViews: RemoteViews, iconId: Int, backgroundId: Int) {
        remoteViews.setImageViewResource(R.id.icon, iconId)
        remoteViews.setImageViewResource(R.id.stateBackground, backgroundId)
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null lets the framework use its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions and hasStableIds is false, so an id follows the row slot, not
        // the device.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }
}

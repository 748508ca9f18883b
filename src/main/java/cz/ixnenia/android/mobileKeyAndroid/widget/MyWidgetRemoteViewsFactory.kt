/*
 * Supplies the rows of a collection widget. On each data-set change it reads the MACs assigned to
 * the widget id, keeps only activated devices at those addresses, and pairs each device with its
 * state from the shared holder. The result is merged into the items list in place. getCount and
 * getViewAt then read that list to build one tile per device, each with a click fill-in intent.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository

import quanti.com.kotlinlog.Log

class MyWidgetRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent,
    private val widgetRepository: IWidgetRepository,
    private val bleMediator: IBleMediator,
    private val widgetStateHolder: WidgetStateHolder
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Persists across refreshes; getViewAt indexes it by position, so it reflects the last
     * onDataSetChanged.
     */
    private val items = mutableListOf<DeviceForWidget>()

    override fun onCreate() {
            }

    override fun onDataSetChanged() {
        // A missing extra falls back to INVALID_APPWIDGET_ID, which is still passed to the
        // repository query.
        val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        Log.i("onDataSetChanged: $appWidgetId")
        // Both blocking calls wait for their sources on the thread running onDataSetChanged, which
        // Android allows to do synchronous work.
        val macs = widgetRepository.getForCollectionWidget(appWidgetId)
            .blockingGet()
            .map { it.mac }

        // Only the first emission of the device stream is used; associate keeps the last entry if
        // an address repeats.
        val nwItems = bleMediator
            .deviceFacade
            .getAllDevicesWithLocation()
            .blockingFirst()
            .filter { it.address in macs && it.activated }
            .associate {
                // Devices without a recorded state are shown as IDLE.
                val state = widgetStateHolder.states[it.address] ?: WidgetDeviceState.IDLE
                it.address to DeviceForWidget(it.name, it.address, state)
            }
            .toMutableMap()

        // Update existing items in place, drop vanished ones, then append new ones
        items.apply {
            // Rows whose MAC vanished are dropped by returning true; matched rows are updated and
            // removed from nwItems, so addAll appends only new devices. Example: items A,B with
            // fresh A,C leaves A updated, B dropped, C appended.
            removeAll {
                with(nwItems[it.mac]) {
                    if (this != null) {
                        it.name = this.name
                        it.state = this.state
                        nwItems.remove(it.mac)
                        false
                    } else {
                        true
                    }
                }
            }
            addAll(nwItems.values)

            forEach { Log.i(it.toString()) }
        }

        Log.i("onDataSetChangedEnd: $appWidgetId")
    }

    override fun getViewAt(position: Int): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.common_widget_device_item)

        items[position].let { widget ->
            rv.setTextViewText(R.id.deviceName, widget.name)
            drawTileByState(widget.state, rv)
            val extraFillin = Bundle().apply {
                // These extras are merged into the collection's pending intent template when the
                // row is tapped.
                putString("WIDGET_TYPE", "BIG4x1")
                putString("mac_address_extra", widget.mac)
                putString("name_extra", widget.name)
                // Here a missing widget id falls back to 0, not INVALID_APPWIDGET_ID.
                putInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0
                )
            }

            val fillInIntent = Intent().apply {
                putExtras(extraFillin)
            }

            rv.setOnClickFillInIntent(R.id.widgetItemWrapper, fillInIntent)
        }
        return rv
    }

    private fun drawTileByState(state: WidgetDeviceState, remoteView: RemoteViews) {

        // OPENING and FAILED share the locked icon and differ only in background; any other state
        // leaves the layout's default images.
        when (state) {
            WidgetDeviceState.OPENING ->
                drawState(remoteView, R.drawable.ic_locked, R.drawable.background_cyrcle_neutral)

            WidgetDeviceState.IDLE ->
                drawState(remoteView, R.drawable.ic_tap, R.drawable.background_cyrcle_neutral)

            WidgetDeviceState.OPENED ->
                drawState(remoteView, R.drawable.ic_unlocked, R.drawable.background_cyrcle_green)

            WidgetDeviceState.FAILED ->
                drawState(remoteView, R.drawable.ic_locked, R.drawable.background_cyrcle_red)

            else -> {
            }
        }
    }

    private fun drawState(remoteViews: RemoteViews, iconId: Int, backgroundId: Int) {
        remoteViews.setImageViewResource(R.id.icon, iconId)
        remoteViews.setImageViewResource(R.id.stateBackground, backgroundId)
    }

    override fun onDestroy() {
            }

    override fun getCount(): Int {
        Log.i("getCount: ${items.size}")
        return items.size
    }

    /**
     * Ids are plain positions, matching hasStableIds returning false.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getViewTypeCount(): Int = 1

    /**
     * Returning null lets the host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null
}

/*
 * Home-screen widget provider whose list rows come from MyWidgetRemoteViewsService and whose row
 * taps go as broadcasts to WidgetReceiver. onUpdate builds the list adapter and a click template
 * for each widget. onAppWidgetOptionsChanged switches between the list and a Bluetooth-off notice,
 * and picks a notice layout by the widget's minimum size. onDeleted removes the deleted widget ids
 * through the injected repository on an IO thread, while onEnabled and onDisabled record add and
 * remove actions in analytics.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import android.appwidget.AppWidgetProvider
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

@AndroidEntryPoint(AppWidgetProvider::class)
class CollectionAppWidgetProvider : Hilt_CollectionAppWidgetProvider() {

    @Inject
    lateinit var analytics: IAnalytics

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    /**
     * Runs once, when the first instance of this widget is added, so the action counts the widget
     * type being added rather than each instance.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        analytics.logAction("add_collection_widget")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            Log.i("onUpdate called: " + appWidgetId)

            val views = RemoteViews(context.packageName, R.layout.collection_widget).apply {
                val serviceIntent =
                    Intent(context, MyWidgetRemoteViewsService::class.java).also { intent ->
                        // Add the app widget ID to the intent extras.
                        intent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            appWidgetId
                        )
                        intent.data = Uri.withAppendedPath(
                            Uri.parse("abc://widget/id/"),
                            appWidgetId.toString()
                        )
                    }
                // Rows come from the RemoteViewsService named in serviceIntent, which gets the
                // widget id from the extra.
                setRemoteAdapter(R.id.widget_list, serviceIntent)

                val clickIntent = Intent(context, WidgetReceiver::class.java)


                // Using appWidgetId as the request code gives each widget its own PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes one that already exists. A template must be mutable,
                // or the rows' fill-in extras (the door) are dropped.
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                setPendingIntentTemplate(R.id.widget_list, pendingIntent)

            }

            // A full update replaces the whole layout, so visibility set earlier by partial
            // updates returns to the layout's defaults.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        Log.i("onAppWidgetOptionsChanged called: " + appWidgetId)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val views = RemoteViews(context.packageName, R.layout.collection_widget).apply {
            // Custom options key; when it is absent getBoolean returns false and the list is
            // shown.
            val showBluetoothDisabled = newOptions.getBoolean("WIDGET_BLUETOOTH_OFF")
            setViewVisibility(R.id.bluetoothOff, if(showBluetoothDisabled) View.VISIBLE else View.GONE)
            setViewVisibility(R.id.widget_list, if(showBluetoothDisabled) View.GONE else View.VISIBLE)
            // Sizes are in dp. For example, 90x140 shows the small notice, 90x200 the vertical one
            // and 250x110 the horizontal one; missing size keys read as 0 and pick the small
            // notice.
            if(minWidth < 100 && minHeight < 150) {
                setViewVisibility(R.id.bluetoothOffSmall, View.VISIBLE)
                setViewVisibility(R.id.bluetoothOffHorizontal, View.GONE)
                setViewVisibility(R.id.bluetoothOffVertical, View.GONE)
            }
            else if(minWidth < 100) {
                setViewVisibility(R.id.bluetoothOffSmall, View.GONE)
                setViewVisibility(R.id.bluetoothOffHorizontal, View.GONE)
                setViewVisibility(R.id.bluetoothOffVertical, View.VISIBLE)
            }
            else {
                setViewVisibility(R.id.bluetoothOffSmall, View.GONE)
                setViewVisibility(R.id.bluetoothOffHorizontal, View.VISIBLE)
                setViewVisibility(R.id.bluetoothOffVertical, View.GONE)
            }
        }
        // A partial update merges only these visibility changes, keeping the remote adapter and
        // click template set in onUpdate.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The delete runs on an IO thread and is not awaited, so super.onDeleted runs before it
        // finishes; a failure is only logged.
        Completable.fromCallable {
            widgetRepository.deleteForCollectionWidget(appWidgetIds.toHashSet())
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.d("Deleted collection widgets: " + appWidgetIds.joinToString(", "))
            }, {
                Log.e(it)
            })
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Runs after the last instance is removed; it only logs, and each widget's data is removed in
     * onDeleted.
     */
    override fun onDisabled(context: Context) {
        Log.d("Deleted all collection widgets")
        analytics.logAction("remove_collection_widget")
        super.onDisabled(context)
    }

}

/*
 * Builds and maintains a home-screen widget that shows a scrollable device list, or a
 * Bluetooth-off panel when the widget options say so. onUpdate sets up the full layout for each
 * widget: the list is fed by MyWidgetRemoteViewsService, and taps go to one click broadcast to
 * WidgetReceiver. onAppWidgetOptionsChanged later changes only visibilities on top of that layout.
 * onDeleted removes stored data for deleted widgets in the background. onEnabled and onDisabled
 * log when the first widget is added and when the last one is removed.
 */
package cz.ixnenia.android.mobile_key_android.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import quanti.com.kotlinlog.Log

/**
 * Implementation of App Widget functionality.
 */
class CollectionAppWidgetProvider : AppWidgetProvider() {
    @Inject
    lateinit var widgetRepository: IWidgetRepository
    @Inject
    lateinit var analytics: IAnalytics

    init {
        // Injecting at construction fills both lateinit fields before the framework calls any
        // callback, which requires App.instance to already exist.
        App.instance.component.inject(this)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // onEnabled runs only when the first instance of this widget is placed, not for each
        // placement.
        analytics.logAction("add_collection_widget")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            Log.i("onUpdate called: $appWidgetId")

            val views = RemoteViews(context.packageName, R.layout.collection_widget)

            // Set up the collection
            val svcIntent = Intent(context, MyWidgetRemoteViewsService::class.java)
            // Passes this widget's id to the remote views service that fills the list.
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            views.setRemoteAdapter(R.id.widget_list, svcIntent)

            svcIntent.data = Uri.withAppendedPath(Uri.parse("abc://widget/id/"), appWidgetId.toString())

            val clickIntent = Intent(context, WidgetReceiver::class.java)
            // Using appWidgetId as the request code keeps a separate PendingIntent for each
            // widget. FLAG_MUTABLE lets a tapped row's fill-in intent be merged into this
            // template, and FLAG_UPDATE_CURRENT refreshes an existing PendingIntent for the same
            // widget.
            val clickPI = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            views.setPendingIntentTemplate(R.id.widget_list, clickPI)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Optimizes layout for size of the widget.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        Log.i("onAppWidgetOptionsChanged called: $appWidgetId")
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

        val views = RemoteViews(context.packageName, R.layout.collection_widget)
        // A missing key reads as false, so the list is shown by default.
        val isBluetoothOff = newOptions.getBoolean("WIDGET_BLUETOOTH_OFF")

        views.setViewVisibility(R.id.bluetoothOff, if (isBluetoothOff) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widget_list, if (isBluetoothOff) View.GONE else View.VISIBLE)

        // Picks one of three Bluetooth-off layouts by minimum size in dp. For example, 80×120
        // picks small, 80×200 picks vertical and 250×100 picks horizontal; missing size options
        // read as 0 and fall into small.
        when {
            minWidth < 100 && minHeight < 150 -> {
                views.setViewVisibility(R.id.bluetoothOffSmall, View.VISIBLE)
                views.setViewVisibility(R.id.bluetoothOffHorizontal, View.GONE)
                views.setViewVisibility(R.id.bluetoothOffVertical, View.GONE)
            }
            minWidth < 100 -> {
                views.setViewVisibility(R.id.bluetoothOffSmall, View.GONE)
                views.setViewVisibility(R.id.bluetoothOffHorizontal, View.GONE)
                views.setViewVisibility(R.id.bluetoothOffVertical, View.VISIBLE)
            }
            else -> {
                views.setViewVisibility(R.id.bluetoothOffSmall, View.GONE)
                views.setViewVisibility(R.id.bluetoothOffHorizontal, View.VISIBLE)
                views.setViewVisibility(R.id.bluetoothOffVertical, View.GONE)
            }
        }

        // Update the widget
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

    /**
     * Deletes widget data from the repository.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Deletion runs on an IO thread and nothing waits for it, so super is called at once and
        // any failure is only logged.
        Completable.fromCallable {
            widgetRepository.deleteForCollectionWidget(appWidgetIds.toHashSet())
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.d("Deleted collection widgets: ${appWidgetIds.joinToString(", ")}")
            }) { error -> Log.e(error) }

        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        // Runs once the last instance is removed, after the per-widget onDeleted calls.
        Log.d("Deleted all collection widgets")
        analytics.logAction("remove_collection_widget")
        super.onDisabled(context)
    }
}

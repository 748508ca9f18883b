/*
 * After a device is renamed, finds the widgets that show its address and makes each one refresh.
 * Collection widgets and single widgets are looked up in two separate repository queries. Each
 * query is subscribed on the IO scheduler and has no order relative to the other. Errors from
 * either query are only logged.
 */
package cz.ixnenia.android.mobile_key_android.widget

import android.appwidget.AppWidgetManager
import android.content.Context

import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository

import io.reactivex.rxjava3.schedulers.Schedulers

import quanti.com.kotlinlog.Log

class WidgetManager(private val widgetRepository: IWidgetRepository) {
    fun deviceRenamed(mac: String, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        // One call marks the list data of all matching collection widgets as changed, so their
        // widget_list views load the data again and show the new name.
        widgetRepository.getCollectionWidgetsWithDevice(mac)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { widgetIds -> appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds.toIntArray(), R.id.widget_list) },
                Log::e
            )

        // Single widgets have no list to reload, so each one is refreshed on its own, one id at a
        // time.
        widgetRepository.getSingleWidgetsWithDevice(mac)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { widgetIds ->
                    widgetIds.forEach { widgetId ->
                        // Re-applying the unchanged options makes the widget redraw.
                        val options = appWidgetManager.getAppWidgetOptions(widgetId)
                        appWidgetManager.updateAppWidgetOptions(widgetId, options)
                    }
                },
                Log::e
            )
    }
}

/*
 * Refreshes every placed widget that refers to a renamed device, found by its address. Collection
 * widgets get their list data invalidated, and single widgets are refreshed through their options.
 * Both repository queries run independently on the io scheduler, with no ordering between them,
 * and their errors are only logged.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import android.appwidget.AppWidgetManager
import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository

import io.reactivex.rxjava3.schedulers.Schedulers

import quanti.com.kotlinlog.Log

class WidgetManager(
    private val widgetRepository: IWidgetRepository
) {

    fun deviceRenamed(mac: String, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        widgetRepository.getCollectionWidgetsWithDevice(mac)
            .subscribeOn(Schedulers.io())
            .subscribe({
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    it.toIntArray(),
                    R.id.widget_list
                )
            }, {
                Log.e(it)
            })

        widgetRepository.getSingleWidgetsWithDevice(mac)
            .subscribeOn(Schedulers.io())
            .subscribe({
                it.forEach { id ->
                    val options = appWidgetManager.getAppWidgetOptions(id)
                    // Writing back unchanged options makes the host send an options-changed
                    // broadcast to the provider, which gives it a chance to redraw.
                    appWidgetManager.updateAppWidgetOptions(id, options)
                }
            }, {
                Log.e(it)
            })
    }
}

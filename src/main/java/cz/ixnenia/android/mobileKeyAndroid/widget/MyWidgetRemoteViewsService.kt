/*
 * Hilt-injected service that creates a new factory for each widget collection request, handing it
 * the request intent and the injected repository, BLE mediator and shared state holder.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import android.content.Intent
import android.widget.RemoteViewsService

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(RemoteViewsService::class)
class MyWidgetRemoteViewsService : Hilt_MyWidgetRemoteViewsService() {

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var widgetRepository: IWidgetRepository

    @Inject
    lateinit var widgetStateHolder: WidgetStateHolder

    /**
     * The intent carries the widget id the factory reads for its queries and click extras.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory =
        MyWidgetRemoteViewsFactory(applicationContext, intent, widgetRepository, bleMediator, widgetStateHolder)
}

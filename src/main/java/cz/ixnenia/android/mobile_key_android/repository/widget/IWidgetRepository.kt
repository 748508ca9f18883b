/*
 * Records which device mac each widget is bound to, in two kinds: collection widgets that hold a
 * list of devices and single widgets that hold one. Lookups return RxJava types, while inserts and
 * deletes return nothing.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget

import cz.ixnenia.android.mobile_key_android.repository.widget.dto.CollectionWidgetDevice
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.SingleWidgetDevice
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface IWidgetRepository {
    fun getCollectionWidgetsWithDevice(mac: String): Single<List<Int>>

    fun getSingleWidgetsWithDevice(mac: String): Single<List<Int>>

    fun getForCollectionWidget(widgetId: Int): Single<List<CollectionWidgetDevice>>

    /**
     * The Maybe completes empty when no device is stored for the widget.
     */
    fun getForSingleWidget(widgetId: Int): Maybe<SingleWidgetDevice>

    fun insertForCollectionWidget(devices: List<CollectionWidgetDevice>)

    fun insertForSingleWidget(device: SingleWidgetDevice)

    fun deleteForCollectionWidget(widgetId: Int)

    fun deleteForSingleWidget(widgetId: Int)

    fun deleteForCollectionWidget(widgetIds: Set<Int>)

    fun deleteForSingleWidget(widgetIds: Set<Int>)

}

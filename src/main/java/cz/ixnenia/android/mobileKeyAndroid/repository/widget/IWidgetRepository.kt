/*
 * Declares the widget storage contract. It finds which saved widget IDs show a device by MAC,
 * reads, inserts and deletes device rows for single-device and collection widgets, and counts the
 * widgets.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.CollectionWidgetDevice
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.SingleWidgetDevice
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface IWidgetRepository {

    fun getCollectionWidgetsWithDevice(mac: String): Single<List<Int>>

    fun getSingleWidgetsWithDevice(mac: String): Single<List<Int>>

    fun deleteForCollectionWidget(widgetIds: Set<Int>)

    fun deleteForSingleWidget(widgetIds: Set<Int>)

    fun getForCollectionWidget(widgetId: Int): Single<List<CollectionWidgetDevice>>

    fun getForSingleWidget(widgetId: Int): Maybe<SingleWidgetDevice>

    fun insertForCollectionWidget(devices: List<CollectionWidgetDevice>)

    fun insertForSingleWidget(device: SingleWidgetDevice)

    fun deleteForCollectionWidget(widgetId: Int)

    fun deleteForSingleWidget(widgetId: Int)

    /**
     * Emits how many widgets of both kinds have saved devices. Each collection widget counts once,
     * however many devices it holds.
     */
    fun getTotalWidgetsCount(): Single<Int>

}

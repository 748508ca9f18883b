/*
 * Implements the widget store by passing each call to the Room DAO and converting between the
 * plain device objects and their database entities through the private transform overloads. Reads
 * map the DAO's Rx result, so conversion runs only when the caller subscribes and the query emits.
 * Single-id deletes wrap the id in a one-element set and reuse the set-based queries.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget

import cz.ixnenia.android.mobile_key_android.repository.widget.dao.WidgetDao
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.CollectionWidgetDevice
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.SingleWidgetDevice
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.db.CollectionWidgetDeviceDbEntity
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.db.SingleWidgetDeviceDbEntity
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class WidgetRepository (private val widgetDao: WidgetDao) : IWidgetRepository{

    override fun getCollectionWidgetsWithDevice(mac: String): Single<List<Int>> =
            widgetDao.getCollectionWidgetsWithDevice(mac)

    override fun getSingleWidgetsWithDevice(mac: String): Single<List<Int>> =
            widgetDao.getSingleWidgetsWithDevice(mac)

    override fun getForCollectionWidget(widgetId: Int): Single<List<CollectionWidgetDevice>> =
        widgetDao.getForCollectionWidget(widgetId).map { devices -> devices.map { transform(it) } }

    override fun getForSingleWidget(widgetId: Int): Maybe<SingleWidgetDevice> =
        widgetDao.getForSingleWidget(widgetId).map { transform(it) }

    override fun insertForCollectionWidget(devices: List<CollectionWidgetDevice>) =
        widgetDao.insertForCollectionWidget(devices.map { transform(it) })

    override fun insertForSingleWidget(device: SingleWidgetDevice) =
        widgetDao.insertForSingleWidget(transform(device))

    /**
     * hashSetOf(5) becomes the set {5}, so the DAO runs WHERE widgetId IN (5).
     */
    override fun deleteForCollectionWidget(widgetId: Int) =
        widgetDao.deleteForCollectionWidget(hashSetOf(widgetId))

    override fun deleteForSingleWidget(widgetId: Int) =
        widgetDao.deleteForSingleWidget(hashSetOf(widgetId))

    override fun deleteForCollectionWidget(widgetIds: Set<Int>) =
        widgetDao.deleteForCollectionWidget(widgetIds)

    override fun deleteForSingleWidget(widgetIds: Set<Int>) =
            widgetDao.deleteForSingleWidget(widgetIds)

    /**
     * Copies both fields; mac must be set on the source, since reading an uninitialized lateinit
     * property throws.
     */
    private fun transform(device: SingleWidgetDevice) = SingleWidgetDeviceDbEntity().apply {
        mac = device.mac
        widgetId = device.widgetId
    }

    private fun transform(singleWidgetDeviceDbEntity: SingleWidgetDeviceDbEntity) = SingleWidgetDevice().apply {
        mac = singleWidgetDeviceDbEntity.mac
        widgetId = singleWidgetDeviceDbEntity.widgetId
    }

    /**
     * Unlike the reverse conversion, this copies id, so the returned objects carry the database
     * row id.
     */
    private fun transform(device: CollectionWidgetDeviceDbEntity) = CollectionWidgetDevice().apply {
        id = device.id
        mac = device.mac
        widgetId = device.widgetId
    }

    // The id is left unset so the database assigns a new one
    private fun transform(collectionWidgetDevice: CollectionWidgetDevice) = CollectionWidgetDeviceDbEntity().apply {
        mac = collectionWidgetDevice.mac
        widgetId = collectionWidgetDevice.widgetId
    }
}

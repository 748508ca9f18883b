/*
 * Maps the widget storage contract onto the Room DAO, converting between plain device DTOs and
 * their database entities so callers never see Room types. Reads pass the DAO's Rx streams through
 * and map each row after it loads. Inserts and deletes run synchronously on the calling thread.
 * Single-ID deletes wrap the ID in a one-element set, so both delete overloads share one DAO
 * query.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.CollectionWidgetDevice
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.SingleWidgetDevice
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.CollectionWidgetDeviceDbEntity
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.SingleWidgetDeviceDbEntity
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class WidgetRepository(private val widgetDao: WidgetDao) : IWidgetRepository {

    override fun getCollectionWidgetsWithDevice(mac: String): Single<List<Int>> =
            widgetDao.getCollectionWidgetsWithDevice(mac)

    override fun getSingleWidgetsWithDevice(mac: String): Single<List<Int>> =
            widgetDao.getSingleWidgetsWithDevice(mac)

    override fun deleteForCollectionWidget(widgetIds: Set<Int>) =
            widgetDao.deleteForCollectionWidget(widgetIds)

    override fun deleteForSingleWidget(widgetIds: Set<Int>) =
            widgetDao.deleteForSingleWidget(widgetIds)

    /**
     * Each stored row of the widget becomes one DTO and keeps its generated row id. A widget with
     * no rows yields an empty list.
     */
    override fun getForCollectionWidget(widgetId: Int): Single<List<CollectionWidgetDevice>> =
            widgetDao.getForCollectionWidget(widgetId)
                    .map { devices -> devices.map { transform(it) } }

    /**
     * Completes without a value when the widget has no saved device, so the map step is skipped.
     */
    override fun getForSingleWidget(widgetId: Int): Maybe<SingleWidgetDevice> =
            widgetDao.getForSingleWidget(widgetId)
                    .map { transform(it) }

    override fun insertForCollectionWidget(devices: List<CollectionWidgetDevice>) =
            widgetDao.insertForCollectionWidget(devices.map { transform(it) })

    override fun insertForSingleWidget(device: SingleWidgetDevice) =
            widgetDao.insertForSingleWidget(transform(device))

    override fun deleteForCollectionWidget(widgetId: Int) =
            widgetDao.deleteForCollectionWidget(hashSetOf(widgetId))

    override fun deleteForSingleWidget(widgetId: Int) =
            widgetDao.deleteForSingleWidget(hashSetOf(widgetId))

    /**
     * The collection count is queried only after the single count emits, and then the sum is
     * emitted. For example, single rows for widgets 3 and 5 plus collection rows (7,a), (7,b) and
     * (9,a) give 2 + 2 = 4. An error from either query fails the whole Single.
     */
    override fun getTotalWidgetsCount(): Single<Int> =
            widgetDao.getTotalSingleWidgetsCount()
                    .flatMap { totalSingleWidgetsCount ->
                        widgetDao.getTotalCollectionWidgetsCount().map { totalCollectionsWidgetCount ->
                            totalCollectionsWidgetCount + totalSingleWidgetsCount
                        }
                    }

    /**
     * Reading device.mac throws if the DTO's lateinit mac was never set.
     */
    private fun transform(device: SingleWidgetDevice): SingleWidgetDeviceDbEntity {
        val singleWidgetDevice = SingleWidgetDeviceDbEntity()
        singleWidgetDevice.mac = device.mac
        singleWidgetDevice.widgetId = device.widgetId
        return singleWidgetDevice
    }

    private fun transform(singleWidgetDeviceDbEntity: SingleWidgetDeviceDbEntity): SingleWidgetDevice {
        val device = SingleWidgetDevice()
        device.mac = singleWidgetDeviceDbEntity.mac
        device.widgetId = singleWidgetDeviceDbEntity.widgetId
        return device
    }

    private fun transform(device: CollectionWidgetDeviceDbEntity): CollectionWidgetDevice {
        val collectionWidgetDevice = CollectionWidgetDevice()
        collectionWidgetDevice.id = device.id
        collectionWidgetDevice.mac = device.mac
        collectionWidgetDevice.widgetId = device.widgetId
        return collectionWidgetDevice
    }

    /**
     * The id is not copied and stays 0, so Room generates a fresh primary key for every inserted
     * row.
     */
    private fun transform(collectionWidgetDevice: CollectionWidgetDevice): CollectionWidgetDeviceDbEntity {
        val device = CollectionWidgetDeviceDbEntity()
        device.mac = collectionWidgetDevice.mac
        device.widgetId = collectionWidgetDevice.widgetId
        return device
    }
}

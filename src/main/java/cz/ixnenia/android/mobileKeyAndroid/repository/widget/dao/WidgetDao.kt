/*
 * Defines Room queries over two tables: one row per single-device widget keyed by widget ID, and
 * many device rows per collection widget. Every read and count skips rows whose widget_id is 0,
 * while the deletes match any listed ID.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.CollectionWidgetDeviceDbEntity
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.SingleWidgetDeviceDbEntity
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface WidgetDao {

    @Query("SELECT COUNT(*) FROM single_widget_device WHERE widget_id != 0")
    fun getTotalSingleWidgetsCount(): Single<Int>

    /**
     * DISTINCT counts each collection widget once, since the table stores one row per device.
     */
    @Query("SELECT COUNT(DISTINCT widget_id) FROM collection_widget_device WHERE widget_id != 0")
    fun getTotalCollectionWidgetsCount(): Single<Int>

    @Query("SELECT DISTINCT widget_id FROM collection_widget_device WHERE widget_id != 0 AND mac = :mac")
    fun getCollectionWidgetsWithDevice(mac: String): Single<List<Int>>

    @Query("SELECT DISTINCT widget_id FROM single_widget_device WHERE widget_id != 0 AND mac = :mac")
    fun getSingleWidgetsWithDevice(mac: String): Single<List<Int>>

    @Query("SELECT * FROM collection_widget_device WHERE widget_id != 0 AND widget_id in (:widgetId)")
    fun getForCollectionWidget(widgetId: Int): Single<List<CollectionWidgetDeviceDbEntity>>

    @Query("SELECT * FROM single_widget_device WHERE widget_id != 0 AND widget_id = :widgetId")
    fun getForSingleWidget(widgetId: Int): Maybe<SingleWidgetDeviceDbEntity>

    @Insert
    fun insertForCollectionWidget(devices: List<CollectionWidgetDeviceDbEntity>)

    /**
     * widget_id is the primary key and the default conflict strategy aborts. Inserting a second
     * device for the same widget fails unless its row is deleted first.
     */
    @Insert
    fun insertForSingleWidget(device: SingleWidgetDeviceDbEntity)

    @Query("DELETE FROM collection_widget_device WHERE widget_id in (:widgetIds)")
    fun deleteForCollectionWidget(widgetIds: Set<Int>)

    @Query("DELETE FROM single_widget_device WHERE widget_id in (:widgetIds)")
    fun deleteForSingleWidget(widgetIds: Set<Int>)
}

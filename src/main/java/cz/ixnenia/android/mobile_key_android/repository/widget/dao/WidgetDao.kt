/*
 * Declares the Room queries for both widget tables, and Room generates the implementation. Reads
 * return Single or Maybe, while inserts and deletes run synchronously and block the calling
 * thread.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.db.CollectionWidgetDeviceDbEntity
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.db.SingleWidgetDeviceDbEntity
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface WidgetDao {

    /**
     * Returns every collection widget id whose rows list this mac; a widget that lists the mac
     * twice appears twice.
     */
    @Query(value = "SELECT widgetId FROM CollectionWidgetDeviceDbEntity WHERE mac = :mac")
    fun getCollectionWidgetsWithDevice(mac: String): Single<List<Int>>

    @Query(value = "SELECT widgetId FROM SingleWidgetDeviceDbEntity WHERE mac = :mac")
    fun getSingleWidgetsWithDevice(mac: String): Single<List<Int>>

    @Query(value = "SELECT * FROM CollectionWidgetDeviceDbEntity WHERE widgetId = :widgetId ORDER BY id")
    fun getForCollectionWidget(widgetId: Int): Single<List<CollectionWidgetDeviceDbEntity>>

    /**
     * widgetId is the primary key, so at most one row matches.
     */
    @Query(value = "SELECT * FROM SingleWidgetDeviceDbEntity WHERE widgetId = :widgetId")
    fun getForSingleWidget(widgetId: Int): Maybe<SingleWidgetDeviceDbEntity>

    /**
     * Rows with id 0 get new ids, so REPLACE only swaps rows whose id is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertForCollectionWidget(devices: List<CollectionWidgetDeviceDbEntity>)
    
    /**
     * A second insert for the same widgetId replaces the stored mac.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertForSingleWidget(device: SingleWidgetDeviceDbEntity)

    @Query(value = "DELETE FROM CollectionWidgetDeviceDbEntity WHERE widgetId IN (:widgetIds)")
    fun deleteForCollectionWidget(widgetIds : Set<Int>)

    @Query(value = "DELETE FROM SingleWidgetDeviceDbEntity WHERE widgetId IN (:widgetIds)")
    fun deleteForSingleWidget(widgetIds : Set<Int>)

}

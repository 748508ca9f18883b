/*
 * Room row for one collection-widget device. Rows may share a widget_id, and each gets its own
 * generated id.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "collection_widget_device")
class CollectionWidgetDeviceDbEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo(name = "widget_id")
    var widgetId: Int = 0;
    @ColumnInfo(name = "mac")
    var mac: String = ""
}

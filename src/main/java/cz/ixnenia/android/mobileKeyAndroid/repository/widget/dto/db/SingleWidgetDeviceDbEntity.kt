/*
 * Room row linking one single-device widget to a MAC; widget_id as primary key allows one row per
 * widget.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "single_widget_device")
class SingleWidgetDeviceDbEntity {
    @PrimaryKey
    @ColumnInfo(name = "widget_id")
    var widgetId: Int = 0;
    @ColumnInfo(name = "mac")
    var mac: String = ""
}

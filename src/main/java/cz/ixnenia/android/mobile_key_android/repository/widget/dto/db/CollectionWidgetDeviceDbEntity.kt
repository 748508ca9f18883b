/*
 * Room table where one widget may hold many rows, each with its own generated id.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget.dto.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CollectionWidgetDeviceDbEntity {
    @PrimaryKey(autoGenerate = true)
    var id : Long = 0
    var widgetId: Int = 0
    var mac: String = ""

}

/*
 * Room table keyed by widgetId, so each widget holds one mac.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget.dto.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class SingleWidgetDeviceDbEntity {
    @PrimaryKey
    var widgetId: Int = 0
    var mac: String = ""

}

/*
 * Plain copy of a collection widget row, including its database id.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget.dto

class CollectionWidgetDevice {

    var id : Long = 0
    lateinit var mac: String
    var widgetId: Int = 0

}

/*
 * Plain device entry of a collection widget, without Room annotations.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto

class CollectionWidgetDevice {
    var id: Long = 0
    lateinit var mac: String
    var widgetId: Int = 0
}

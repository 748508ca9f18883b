/*
 * Plain single-widget device entry; read mac only after setting it.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto

class SingleWidgetDevice {
    lateinit var mac: String
    var widgetId: Int = 0
}

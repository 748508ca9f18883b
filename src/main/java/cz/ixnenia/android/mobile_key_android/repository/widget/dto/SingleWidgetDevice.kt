/*
 * Plain single widget row; mac must be set before being read.
 */
package cz.ixnenia.android.mobile_key_android.repository.widget.dto

class SingleWidgetDevice {

    lateinit var mac: String
    var widgetId: Int = 0

}

/*
 * Lists the two widget kinds, SMALL1x1 and BIG4x1.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

enum class WidgetType {
    SMALL1x1,
    BIG4x1
}

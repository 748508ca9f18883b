/*
 * Size variants a home-screen widget can take.
 */
package cz.ixnenia.android.mobile_key_android.widget

enum class WidgetType {
    SMALL1x1,
    BIG4x1
}

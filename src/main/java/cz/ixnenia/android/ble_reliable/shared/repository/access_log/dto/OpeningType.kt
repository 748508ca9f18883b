/*
 * Lists the three ways an opening attempt can be triggered.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto

enum class OpeningType {
    TAP, TOUCH, CARD
}

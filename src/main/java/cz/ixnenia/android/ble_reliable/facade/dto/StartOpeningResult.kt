/*
 * Emitted by the Single that openDoor returns, telling how the opening request went.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

enum class StartOpeningResult {
    STARTED_OPENING,
    ALREADY_OPENING,
    TERMINATED
}

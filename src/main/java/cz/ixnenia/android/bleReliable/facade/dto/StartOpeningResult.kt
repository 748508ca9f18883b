/*
 * Possible outcomes of a request to start opening a device.
 */
package cz.ixnenia.android.bleReliable.facade.dto

enum class StartOpeningResult {
    STARTED_OPENING,
    ALREADY_OPENING,
    TERMINATED
}

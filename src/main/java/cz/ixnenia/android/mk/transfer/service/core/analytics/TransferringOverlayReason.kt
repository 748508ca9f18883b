/*
 * Records which app started the transfer shown in the transferring overlay.
 */
package cz.ixnenia.android.mk.transfer.service.core.analytics

enum class TransferringOverlayReason(val text: String) {
    STARTED_FROM_MK("started from MK"),
    STARTED_FROM_MY2N("started from My2N");
}

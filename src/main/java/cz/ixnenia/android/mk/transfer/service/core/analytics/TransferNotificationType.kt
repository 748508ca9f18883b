/*
 * Notification kinds passed to analytics, each with a fixed readable label.
 */
package cz.ixnenia.android.mk.transfer.service.core.analytics

enum class TransferNotificationType(val text: String) {
    TRANSFER_AD("transfer ad"),
    NO_LOCATIONS("no locations");
}

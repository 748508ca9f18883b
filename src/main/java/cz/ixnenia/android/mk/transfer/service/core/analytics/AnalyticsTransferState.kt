/*
 * Enumerates the transfer states that analytics can report, each carrying a fixed readable label,
 * so renaming a constant leaves its label unchanged.
 */
package cz.ixnenia.android.mk.transfer.service.core.analytics

enum class AnalyticsTransferState(val text: String) {
    SCHEDULED_FOR_FUTURE("scheduled for future"),
    NEEDS_MK_UPDATE("needs MK update"),
    NEEDS_MY2N_INSTALL("needs My2N install"),
    NEEDS_MY2N_UPDATE("needs My2N update"),
    AVAILABLE_NOW("available now"),
    NOT_REQUIRED_MK_NOT_INSTALLED("not required - MK not installed"),
    NOT_REQUIRED_MK_HAS_NO_LOCATIONS("not required - MK has no locations"),
    COMPLETED_BY_USER("completed - by user");
}

/*
 * Lists why the initial overlay appears; each initial-overlay logger event takes one, and each has
 * a fixed label.
 */
package cz.ixnenia.android.mk.transfer.service.core.analytics

enum class InitialOverlayReason(val text: String) {
    UPDATE_MK("update MK"),
    START_TRANSFER("start transfer"),
    INSTALL_MY2N("install My2N"),
    UPDATE_MOBILE_VIDEO("update Mobile Video"),
    UPDATE_MY2N("update My2N"),
    OPEN_MY2N("open My2N");
}

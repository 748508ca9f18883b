/*
 * Defines the analytics events of the MK transfer flow as one fire-and-forget call each, grouped
 * by screen or overlay, notification and overall transfer outcome. Screens reachable for several
 * causes take a reason or type enum, so one method serves each event for every cause.
 */
package cz.ixnenia.android.mk.transfer.service.core.analytics

interface MkTransferAnalyticsLogger {
    fun logBannerShown()
    fun logBannerClosed()
    fun logBannerTapped()
    /**
     * Every initial-overlay event takes the same reason enum, so one showing of the overlay can
     * tag its shown, tap and back events alike.
     */
    fun logInitialOverlayShown(reason: InitialOverlayReason)
    fun logMainButtonTappedInInitialOverlay(reason: InitialOverlayReason)
    fun logCloseButtonTappedInInitialOverlay(reason: InitialOverlayReason)
    fun logBackButtonTappedInInitialOverlay(reason: InitialOverlayReason)
    fun logLearnMoreButtonTappedInInitialOverlay(reason: InitialOverlayReason)
    fun logBackButtonTappedInLearnMore()
    fun logCloseButtonTappedInLearnMore()
    fun logBackButtonTappedInPermissions()
    fun logCloseButtonTappedInPermissions()
    fun logReportButtonTappedInPermissions()
    fun logMainButtonTappedInNoLocationsScreen()
    fun logNoLocationsScreenShown()
    fun logReportButtonTappedInTransferringOverlay()
    /**
     * All transferring-overlay events except the report tap take the reason telling whether MK or
     * My2N started the transfer.
     */
    fun logBackButtonTappedInTransferringOverlay(reason: TransferringOverlayReason)
    fun logPermissionsAlreadyGrantedInTransferringOverlay(reason: TransferringOverlayReason)
    fun logContinueButtonTappedInTransferringOverlay(reason: TransferringOverlayReason)
    fun logSomePermissionsMissingInTransferringOverlay(reason: TransferringOverlayReason)
    fun logTransferringOverlayShown(reason: TransferringOverlayReason)
    fun logCloseButtonTappedInTransferringOverlay(reason: TransferringOverlayReason)
    fun logBackButtonTappedInSuccessOverlay()
    fun logCloseButtonTappedInSuccessOverlay()
    fun logOkButtonTappedInSuccessOverlay()
    fun logSuccessOverlayShown()
    fun logNotificationShown(type: TransferNotificationType)
    fun logNotificationTapped(type: TransferNotificationType)
    /**
     * Outcome events for the transfer as a whole, carrying no screen or reason.
     */
    fun logMkTransferNotRequiredSinceMkHasNoLocations()
    fun logMkTransferNeedsTargetMkAppInstall()
    fun logMkTransferNeedsTargetMkAppUpdate()
    fun logMkTransferScheduledForFuture()
    fun logMkTransferAvailableNow()
    fun logMkTransferCompletedByUser()
    fun logSendSuccess()
    fun logSendError()
    /**
     * The three finished-report events pair with the three report-dialog-closed events below by
     * outcome.
     */
    fun logFinishedReportTransferFailed()
    fun logFinishedReportBackToPermissionsScreen()
    fun logFinishedReportBackToTransferScreen()
    fun logReportButtonTappedAfterTransferFailed()
    fun logConfirmDialogShown()
    fun logMainButtonTappedInConfirmDialog()
    fun logReportDialogClosedTransferFailed()
    fun logReportDialogClosedBackToPermissionsScreen()
    fun logReportDialogClosedBackToTransferScreen()
    fun logMkDisabledScreenShown()
    fun logMainButtonTappedInMkDisabledScreen()
    fun logNoWidgetsInUseInMkDisabledScreen()
    fun logSomeWidgetsInUseInMkDisabledScreen()
}

/*
 * Translates MK transfer UI and state callbacks into analytics events, sending each through
 * IAnalytics.logActionWithParam under one shared event name. Each implemented callback picks one
 * of three private helpers, which differ only in the parameter name: one for things shown or
 * observed, one for user taps, and one for transfer states. Parameter values come either from
 * fixed strings in the companion object or from a reason, notification type or state object's
 * text, joined to a fixed prefix by " - ".
 */
package cz.ixnenia.android.mk.transfer.analytics

import cz.ixnenia.android.mk.transfer.service.core.analytics.AnalyticsTransferState
import cz.ixnenia.android.mk.transfer.service.core.analytics.InitialOverlayReason
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.service.core.analytics.TransferNotificationType
import cz.ixnenia.android.mk.transfer.service.core.analytics.TransferringOverlayReason
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics

/**
 * Keeps no state besides the injected IAnalytics and does no buffering or filtering of events.
 */
class MkTransferAnalyticsLoggerImpl(
    private val analytics: IAnalytics
) : MkTransferAnalyticsLogger {
    /**
     * The reason's text is appended after the fixed prefix. For a reason whose text is R, the
     * user_info value is "overlay shown - initial - R". The four initial-overlay tap methods below
     * follow the same pattern under user_action.
     */
    override fun logInitialOverlayShown(reason: InitialOverlayReason) {
        logUserInfoEvent("$OVERLAY_SHOWN_INITIAL - ${reason.text}")
    }

    override fun logCloseButtonTappedInInitialOverlay(reason: InitialOverlayReason) {
        logUserActionEvent("$CLOSE_BUTTON_TAPPED_INITIAL - ${reason.text}")
    }

    override fun logBackButtonTappedInInitialOverlay(reason: InitialOverlayReason) {
        logUserActionEvent("$BACK_BUTTON_TAPPED_INITIAL - ${reason.text}")
    }

    override fun logLearnMoreButtonTappedInInitialOverlay(reason: InitialOverlayReason) {
        logUserActionEvent("$LEARN_MORE_BUTTON_TAPPED_INITIAL - ${reason.text}")
    }

    override fun logMainButtonTappedInInitialOverlay(reason: InitialOverlayReason) {
        logUserActionEvent("$MAIN_BUTTON_TAPPED_INITIAL - ${reason.text}")
    }

    /**
     * The learn-more methods take no reason, so their user_action values are the bare constants,
     * such as "close button tapped - learn more".
     */
    override fun logCloseButtonTappedInLearnMore() {
        logUserActionEvent(CLOSE_BUTTON_TAPPED_LEARN_MORE)
    }

    override fun logBackButtonTappedInLearnMore() {
        logUserActionEvent(BACK_BUTTON_TAPPED_LEARN_MORE)
    }

    override fun logTransferringOverlayShown(reason: TransferringOverlayReason) {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logCloseButtonTappedInTransferringOverlay(reason: TransferringOverlayReason) {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logBackButtonTappedInTransferringOverlay(reason: TransferringOverlayReason) {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logContinueButtonTappedInTransferringOverlay(reason: TransferringOverlayReason) {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logSomePermissionsMissingInTransferringOverlay(reason: TransferringOverlayReason) {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logPermissionsAlreadyGrantedInTransferringOverlay(reason: TransferringOverlayReason) {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logReportButtonTappedInTransferringOverlay() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logReportButtonTappedAfterTransferFailed() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logCloseButtonTappedInPermissions() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logBackButtonTappedInPermissions() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logReportButtonTappedInPermissions() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logReportDialogClosedBackToTransferScreen() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logReportDialogClosedTransferFailed() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logReportDialogClosedBackToPermissionsScreen() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logFinishedReportTransferFailed() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logFinishedReportBackToTransferScreen() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logFinishedReportBackToPermissionsScreen() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logSendSuccess() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logSendError() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logSuccessOverlayShown() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logCloseButtonTappedInSuccessOverlay() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logBackButtonTappedInSuccessOverlay() {
        TODO("Intentionally implemented only on the My2N app")
    }

    override fun logOkButtonTappedInSuccessOverlay() {
        TODO("Intentionally implemented only on the My2N app")
    }

    /**
     * Banner display goes to user_info, while the tap below goes to user_action; both values are
     * bare constants with no suffix.
     */
    override fun logBannerShown() {
        logUserInfoEvent(BANNER_SHOWN)
    }

    override fun logBannerTapped() {
        logUserActionEvent(BANNER_TAPPED)
    }

    override fun logBannerClosed() {
        TODO("Intentionally implemented only on the My2N app")
    }

    /**
     * Shown and tapped notifications share the "notification" wording but are logged under
     * different parameters. For a type whose text is T, this logs user_info "notification shown -
     * T", and the tap method logs user_action "notification tapped - T".
     */
    override fun logNotificationShown(type: TransferNotificationType) {
        logUserInfoEvent("$NOTIFICATION_SHOWN - ${type.text}")
    }

    override fun logNotificationTapped(type: TransferNotificationType) {
        logUserActionEvent("$NOTIFICATION_TAPPED - ${type.text}")
    }

    override fun logConfirmDialogShown() {
        logUserInfoEvent(CONFIRMATION_DIALOG_SHOWN)
    }

    override fun logMainButtonTappedInConfirmDialog() {
        logUserActionEvent(MAIN_BUTTON_TAPPED_CONFIRM_DIALOG)
    }

    override fun logNoLocationsScreenShown() {
        logUserInfoEvent(NO_LOCATIONS_SCREEN_SHOWN)
    }

    override fun logMainButtonTappedInNoLocationsScreen() {
        logUserActionEvent(MAIN_BUTTON_TAPPED_NO_LOCATIONS)
    }

    override fun logMkDisabledScreenShown() {
        logUserInfoEvent(MK_DISABLED_SCREEN_SHOWN)
    }

    override fun logMainButtonTappedInMkDisabledScreen() {
        logUserActionEvent(MAIN_BUTTON_TAPPED_MK_DISABLED)
    }

    /**
     * The two widget-usage methods log under user_info, unlike the MK disabled screen's
     * main-button tap, which logs under user_action.
     */
    override fun logNoWidgetsInUseInMkDisabledScreen() {
        logUserInfoEvent(MK_DISABLED_NO_WIDGETS_IN_USE)
    }

    override fun logSomeWidgetsInUseInMkDisabledScreen() {
        logUserInfoEvent(MK_DISABLED_SOME_WIDGETS_IN_USE)
    }

    /**
     * The transfer-state methods pass an AnalyticsTransferState whose text becomes the
     * transfer_state value. The strings for these live on that type, not in this class's companion
     * object.
     */
    override fun logMkTransferScheduledForFuture() {
        logMkTransferStateEvent(AnalyticsTransferState.SCHEDULED_FOR_FUTURE)
    }

    override fun logMkTransferNeedsTargetMkAppInstall() {
        logMkTransferStateEvent(AnalyticsTransferState.NEEDS_MY2N_INSTALL)
    }

    override fun logMkTransferNeedsTargetMkAppUpdate() {
        logMkTransferStateEvent(AnalyticsTransferState.NEEDS_MY2N_UPDATE)
    }

    override fun logMkTransferAvailableNow() {
        logMkTransferStateEvent(AnalyticsTransferState.AVAILABLE_NOW)
    }

    override fun logMkTransferNotRequiredSinceMkHasNoLocations() {
        logMkTransferStateEvent(AnalyticsTransferState.NOT_REQUIRED_MK_HAS_NO_LOCATIONS)
    }

    override fun logMkTransferCompletedByUser() {
        logMkTransferStateEvent(AnalyticsTransferState.COMPLETED_BY_USER)
    }

    /**
     * Used for events that report something shown or a condition. All three helpers share the same
     * event name, so only the parameter name tells the kinds apart in the analytics data.
     */
    private fun logUserInfoEvent(value: String) {
        analytics.logActionWithParam(
            action = EVENT_NAME_MK_TRANSFER,
            paramName = PARAMETER_NAME_USER_INFO,
            paramValue = value
        )
    }

    /**
     * Used for taps on buttons, banners and notifications; the value is logged as given, with no
     * prefix added here.
     */
    private fun logUserActionEvent(value: String) {
        analytics.logActionWithParam(
            action = EVENT_NAME_MK_TRANSFER,
            paramName = PARAMETER_NAME_USER_ACTION,
            paramValue = value
        )
    }

    /**
     * Accepts only an AnalyticsTransferState, so the transfer_state parameter can carry nothing
     * but that type's text values.
     */
    private fun logMkTransferStateEvent(state: AnalyticsTransferState) {
        analytics.logActionWithParam(
            action = EVENT_NAME_MK_TRANSFER,
            paramName = PARAMETER_NAME_TRANSFER_STATE,
            paramValue = state.text
        )
    }

    companion object {
        /**
         * Every event this class logs uses this single action name; the three parameter names
         * below separate info, action and state entries.
         */
        private const val EVENT_NAME_MK_TRANSFER = "MK_App_MK_Transfer"

        private const val PARAMETER_NAME_USER_INFO = "user_info"
        private const val PARAMETER_NAME_USER_ACTION = "user_action"
        private const val PARAMETER_NAME_TRANSFER_STATE = "transfer_state"

        // user info event values

        private const val OVERLAY_SHOWN_INITIAL = "overlay shown - initial"
        private const val BANNER_SHOWN = "banner shown"
        private const val NOTIFICATION_SHOWN = "notification shown"
        private const val CONFIRMATION_DIALOG_SHOWN = "confirmation dialog shown"
        private const val NO_LOCATIONS_SCREEN_SHOWN = "no locations screen shown"
        private const val MK_DISABLED_SCREEN_SHOWN = "mk disabled screen shown"
        private const val MK_DISABLED_NO_WIDGETS_IN_USE = "no widgets in use - MK disabled"
        private const val MK_DISABLED_SOME_WIDGETS_IN_USE = "some widgets in use - MK disabled"

        // user action event values

        private const val BANNER_TAPPED = "banner tapped"
        /**
         * The initial-overlay action constants end in "initial" and get the reason text appended
         * at the call site, giving three dash-separated segments such as "close button tapped -
         * initial - R".
         */
        private const val CLOSE_BUTTON_TAPPED_INITIAL = "close button tapped - initial"
        private const val BACK_BUTTON_TAPPED_INITIAL = "back button tapped - initial"
        private const val LEARN_MORE_BUTTON_TAPPED_INITIAL = "learn more button tapped - initial"
        private const val MAIN_BUTTON_TAPPED_INITIAL = "main button tapped - initial"
        private const val CLOSE_BUTTON_TAPPED_LEARN_MORE = "close button tapped - learn more"
        private const val BACK_BUTTON_TAPPED_LEARN_MORE = "back button tapped - learn more"
        private const val NOTIFICATION_TAPPED = "notification tapped"
        /**
         * These three values put the screen and the follow-up action into the constant itself,
         * because their methods take no argument to append.
         */
        private const val MAIN_BUTTON_TAPPED_CONFIRM_DIALOG = "main button tapped - confirmation dialog - open My2N"
        private const val MAIN_BUTTON_TAPPED_NO_LOCATIONS = "main button tapped - no locations - install My2N"
        private const val MAIN_BUTTON_TAPPED_MK_DISABLED = "main button tapped - MK disabled - open My2N"
    }
}

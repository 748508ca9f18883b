package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.R

/**
 * Interface for checking certain requirements and displaying info to user.
 */
interface IFeaturesChecker {

    /**
     * Feature type.
     */
    enum class FeatureProblem(val drawableResourceId: Int) {
        /**
         * Each problem type carries the drawable resource id of its icon. FeaturesChecker reports
         * PERMISSION before BLUETOOTH, LOCATION and NFC. Only one problem is surfaced per check,
         * even when several apply at once. So a PERMISSION message can hide a disabled Bluetooth,
         * location or NFC service until the permissions are granted.
         */
        PERMISSION(R.drawable.ic_permissions_needed), BLUETOOTH(R.drawable.ic_bluetooth_disabled),
        LOCATION(R.drawable.ic_location_off), NFC(R.drawable.ic_nfc_off)
    }

    /**
     * Feature problem severity.
     */
    enum class ProblemSeverity { WARNING, ERROR }

    /**
     * Data class to hold message's severity, problem type and description or action to do.
     * @property featureProblem problem with requested feature
     * @property problemSeverity severity type valued as warning or error
     * @property title title that describes problem to be addressed
     * @property detail describes the nature of the problem and how to fix it
     */
    data class Message(val featureProblem: FeatureProblem, val problemSeverity: ProblemSeverity,
                       val title: String, val detail: String)

    /**
     * Checks permissions - BLE and NFC.
     * @param operationMode operation mode to check, if null the mode active from [Preferences] is used
     * @param scanOnBackground whether scanning on background is requested
     */
    fun checkPermissions(operationMode: OperationMode? = null,
                         scanOnBackground: Boolean? = null): Boolean

    /**
     * Checks if requested features are ready - bluetooth is enabled and permissions granted.
     * @param operationMode operation mode to check, if null the mode active from [Preferences] is used
     * @param scanOnBackground whether scanning on background is requested
     */
    fun featuresReady(operationMode: OperationMode? = null, scanOnBackground: Boolean? = null): Boolean

    /**
     * If the features are not ready, generates some message as to what should be done based on application's context.
     * @param operationMode operation mode to check, if null the mode active from [Preferences] is used
     * @param scanOnBackground whether scanning on background is requested
     */
    fun getErrorMessage(operationMode: OperationMode? = null, scanOnBackground: Boolean? = null): Message?
}

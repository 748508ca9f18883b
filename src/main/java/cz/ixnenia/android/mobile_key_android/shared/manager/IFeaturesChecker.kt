/*
 * Declares permission and service checks for an operation mode, along with the message, severity
 * and problem types that describe the problem found.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.R

interface IFeaturesChecker {
    /**
     * Null defaults let callers omit both arguments. FeaturesChecker then reads the mode and the
     * background flag from Preferences.
     */
    fun checkPermissions(operationMode: OperationMode? = null, scanOnBackground: Boolean? = null): Boolean
    fun featuresReady(operationMode: OperationMode? = null, scanOnBackground: Boolean? = null): Boolean
    fun getErrorMessage(operationMode: OperationMode? = null, scanOnBackground: Boolean? = null): Message?

    data class Message(
        val featureProblem: FeatureProblem,
        val problemSeverity: ProblemSeverity,
        val title: String,
        val detail: String
    )

    enum class ProblemSeverity {
        WARNING,
        ERROR
    }

    /**
     * Each problem carries the drawable resource id of its icon.
     */
    enum class FeatureProblem(val drawableResourceId: Int) {
        PERMISSION(R.drawable.ic_permissions_needed),
        BLUETOOTH(R.drawable.ic_bluetooth_disabled),
        LOCATION(R.drawable.ic_location_off),
        NFC(R.drawable.ic_nfc_off)
    }
}

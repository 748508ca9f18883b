package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import android.content.Context
import android.os.Build
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager.Companion.hasPermissions
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants.BLE_PERMISSIONS
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants.BLUETOOTH_PERMISSIONS
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants.GPS_PERMISSIONS
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants.NFC_PERMISSIONS
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.FeatureProblem
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.Message
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.ProblemSeverity
import cz.ixnenia.android.mobileKeyAndroid.shared.util.BluetoothUtil.bluetoothEnabled
import cz.ixnenia.android.mobileKeyAndroid.shared.util.GpsUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil

/**
 * Class that checks features availibility for the purpose of displaying messages and dialogs to user.
 *
 * @param context Context (can be ApplicationContext)
 * @param preferences [Preferences] used to get the active operation mode
 */
class FeaturesChecker(private val context: Context,
                      private val preferences: Preferences) : IFeaturesChecker {

    /**
     * Checks permissions - BLE and NFC.
     * @param operationMode operation mode to check, if null the mode active from [Preferences] is used
     * @param scanOnBackground not used by this check
     */
    override fun checkPermissions(operationMode: OperationMode?, scanOnBackground: Boolean?): Boolean {
        // A null mode falls back to the one stored in preferences, read again on every call.
        val operationMode = operationMode ?: preferences.operationMode
        // When the mode activates neither BLE nor NFC, the list stays empty.
        val permissions = mutableListOf<String>()
        if (operationMode.bleActive()) {
            permissions.addAll(BLE_PERMISSIONS)
        }
        if (operationMode.nfcActive()) {
            permissions.addAll(NFC_PERMISSIONS)
        }
        return hasPermissions(permissions.toTypedArray(), context)
    }

    /**
     * Checks only that the services are switched on, not permissions. Returns false on the first
     * disabled service it meets.
     */
    private fun checkFeatures(operationMode: OperationMode?): Boolean {
        val operationMode = operationMode ?: preferences.operationMode
        if (operationMode.bleActive()) {
            if (!bluetoothEnabled(context)) {
                return false
            }

            // Below Android 12 (API level S), BLE scanning also needs location services turned on,
            // so GPS must be enabled there. From S on, this check is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!GpsUtil.isGpsEnabled(context)) {
                    return false
                }
            }
        }

        if (operationMode.nfcActive()) {
            if (!NfcUtil.nfcEnabled(context)) {
                return false
            }
        }

        return true
    }

    /**
     * Checks if requested features are ready - bluetooth is enabled and permissions granted.
     * @param operationMode operation mode to check, if null the mode active from [Preferences] is used
     * @param scanOnBackground not used by this check
     */
    override fun featuresReady(operationMode: OperationMode?, scanOnBackground: Boolean?) =
            checkPermissions(operationMode, scanOnBackground) && checkFeatures(operationMode)

    /**
     * If the features are not ready, generates some message as to what should be done based on application's context.
     * @param operationMode operation mode to check, if null the mode active from [Preferences] is used
     * @param scanOnBackground not used by this check
     */
    override fun getErrorMessage(operationMode: OperationMode?, scanOnBackground: Boolean?): Message? {
        val operationMode = operationMode ?: preferences.operationMode
        // BLE
        val bluetoothPermissionMissing: Boolean
        val locationPermissionMissing: Boolean
        val bluetoothDisabled: Boolean
        val locationDisabled: Boolean
        if (operationMode.bleActive()) {
            bluetoothPermissionMissing = !hasPermissions(BLUETOOTH_PERMISSIONS, context)
            // Location permission is required only below API level S; from S on it is never
            // reported as missing.
            locationPermissionMissing = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) &&
                    !hasPermissions(GPS_PERMISSIONS, context)
            bluetoothDisabled = !bluetoothEnabled(context)
            locationDisabled = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) &&
                    !GpsUtil.isGpsEnabled(context)
        } else {
            // Checks for an inactive channel count as passed, so that channel never produces a
            // message.
            bluetoothPermissionMissing = false
            locationPermissionMissing = false
            bluetoothDisabled = false
            locationDisabled = false
        }

        // NFC
        val nfcPermissionMissing: Boolean
        val nfcDisabled: Boolean
        if (operationMode.nfcActive()) {
            nfcPermissionMissing = !hasPermissions(NFC_PERMISSIONS, context)
            nfcDisabled = !NfcUtil.nfcEnabled(context)
        } else {
            nfcPermissionMissing = false
            nfcDisabled = false
        }

        // summary
        return if (bluetoothPermissionMissing || locationPermissionMissing || nfcPermissionMissing) {
            val missingPermissions = mutableListOf<String>()
            if (bluetoothPermissionMissing) {
                missingPermissions.add(context.getString(R.string.nearby_devices))
            }
            if (locationPermissionMissing) {
                missingPermissions.add(context.getString(R.string.location))
            }
            if (nfcPermissionMissing) {
                missingPermissions.add(context.getString(R.string.nfc))
            }
            // All missing permission groups go into one title, joined by ", ". For example, BLE
            // and NFC both missing gives "<required permissions>: <nearby devices>, <nfc>".
            Message(FeatureProblem.PERMISSION, ProblemSeverity.ERROR,
                    "${context.getString(R.string.required_permissions_need_granting)}: ${missingPermissions.joinToString(", ")}",
                    context.getString(R.string.allow_permission))
        } else if (bluetoothDisabled) {
            Message(FeatureProblem.BLUETOOTH, ProblemSeverity.ERROR,
                    context.getString(R.string.no_bluetooth_access),
                    context.getString(R.string.turn_on_bluetooth))
        } else if (locationDisabled) {
            Message(FeatureProblem.LOCATION, ProblemSeverity.ERROR,
                    context.getString(R.string.no_gps_access),
                    context.getString(R.string.turn_on_gps))
        } else if (nfcDisabled) {
            // NFC being off is only a warning when BLE is also active. It is an error when NFC is
            // the only active channel.
            val severity = if (operationMode.bleActive()) ProblemSeverity.WARNING else ProblemSeverity.ERROR
            Message(FeatureProblem.NFC, severity,
                    context.getString(R.string.no_nfc_access),
                    context.getString(R.string.turn_on_nfc))
        } else {
            // Null means every feature the mode needs is ready.
            null
        }
    }
}

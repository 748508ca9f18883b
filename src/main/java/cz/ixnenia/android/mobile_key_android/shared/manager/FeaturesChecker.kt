/*
 * Decides whether the permissions and switched-on services needed by an operation mode are in
 * place, and builds a user-facing message when they are not. Each public method takes an optional
 * mode and background-scan flag and uses the values stored in Preferences when they are null.
 * featuresReady combines the permission check with the private service check. getErrorMessage
 * evaluates both kinds separately, so it can report missing permissions first and then a single
 * disabled service.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import android.content.Context
import android.os.Build

import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.util.BluetoothUtil
import cz.ixnenia.android.mobile_key_android.shared.util.GpsUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil

class FeaturesChecker(
    private val context: Context,
    private val preferences: Preferences,
) : IFeaturesChecker {

    /**
     * Collects the permission lists for the active transports and asks PermissionManager about the
     * whole array in one call. BLE adds the background or the foreground list, depending on the
     * scan flag, and NFC adds its own list. A mode with neither transport active passes an empty
     * array.
     */
    override fun checkPermissions(operationMode: OperationMode?, scanOnBackground: Boolean?): Boolean {
        // The parameter is shadowed, so a null argument means the mode saved in Preferences.
        val operationMode = operationMode ?: preferences.operationMode
        val permissions = ArrayList<String>()
        if (operationMode.bleActive()) {
            // A null flag likewise falls back to the saved preference. The when covers both
            // Boolean values, so it needs no else branch.
            when (scanOnBackground ?: preferences.scanOnBackground) {
                true -> permissions.addAll(Constants.BACKGROUND_BLE_PERMISSIONS)
                false -> permissions.addAll(Constants.BLE_PERMISSIONS)
            }
        }
        if (operationMode.nfcActive()) permissions.addAll(Constants.NFC_PERMISSIONS)

        return PermissionManager.hasPermissions(
            permissions.toTypedArray(), context
        )
    }

    /**
     * Checks that the services the mode relies on are switched on. It returns false at the first
     * one that is off.
     */
    private fun checkFeatures(operationMode: OperationMode?): Boolean {
        val operationMode = operationMode ?: preferences.operationMode
        if (operationMode.bleActive()) {
            if (!BluetoothUtil.bluetoothEnabled(context)) {
                return false
            }
            // The GPS check runs only below API 31 (S). This matches the older Android rule that
            // BLE scanning needs location enabled. From S on, only Bluetooth is checked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !GpsUtil.isGpsEnabled(context)) {
                return false
            }
        }

        // For a mode without NFC this is true, whatever the NFC state. For example, a BLE-only
        // mode with Bluetooth and location on returns true even with NFC off.
        return !operationMode.nfcActive() || NfcUtil.nfcEnabled(context)
    }

    /**
     * && short-circuits, so the service checks run only after every permission is present.
     */
    override fun featuresReady(operationMode: OperationMode?, scanOnBackground: Boolean?): Boolean {
        return checkPermissions(operationMode, scanOnBackground) && checkFeatures(operationMode)
    }

    /**
     * Checks the permission groups one by one (BLUETOOTH_PERMISSIONS, GPS_PERMISSIONS,
     * BACKGROUND_GPS_PERMISSIONS, NFC_PERMISSIONS) rather than through the combined BLE lists.
     * This lets the message name each missing group. It returns null when nothing is wrong.
     */
    override fun getErrorMessage(operationMode: OperationMode?, scanOnBackground: Boolean?): IFeaturesChecker.Message? {
        val operationMode = operationMode ?: preferences.operationMode

        // Bluetooth permissions
        val missingBtPerm = if (operationMode.bleActive()) {
            !PermissionManager.hasPermissions(Constants.BLUETOOTH_PERMISSIONS, context)
        } else false

        // Background location permission (if its needed)
        val missingBkLocPerm = if (operationMode.bleActive() && (scanOnBackground ?: preferences.scanOnBackground) && Constants.BACKGROUND_LOCATION_NEEDED) {
            // Background location is reported only below S, and only when BLE is active,
            // background scanning is on and BACKGROUND_LOCATION_NEEDED is set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                !PermissionManager.hasPermissions(Constants.BACKGROUND_GPS_PERMISSIONS, context)
            } else false
        } else false

        // Location permissions for API < 31
        val missingLocPerm = if (operationMode.bleActive()) {
            // Foreground location is checked only below S. From S on, it is never reported as
            // missing here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                !PermissionManager.hasPermissions(Constants.GPS_PERMISSIONS, context)
            } else false
        } else false

        // Permission for NFC
        val missingNfcPerm = if (operationMode.nfcActive()) {
            !PermissionManager.hasPermissions(Constants.NFC_PERMISSIONS, context)
        } else false

        // Each service flag defaults to true for a transport the mode does not use, so an unused
        // transport never produces a message.
        val bt = if (operationMode.bleActive()) BluetoothUtil.bluetoothEnabled(context) else true
        val nfc = if (operationMode.nfcActive()) NfcUtil.nfcEnabled(context) else true
        val location = if (operationMode.bleActive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                GpsUtil.isGpsEnabled(context)
            } else true
        } else true

        // Building any error message, no message when everything is ok
        return when {
            // Permissions as root cause
            (missingBtPerm || missingLocPerm || missingNfcPerm || missingBkLocPerm) -> {
                // A missing permission takes priority over disabled services. Severity is WARNING
                // only when background location is missing and neither the Bluetooth nor the
                // location group is. For example, if only background location is missing, the
                // result is WARNING. If background location and NFC are missing, the result is
                // still WARNING, because missingNfcPerm is not part of the severity test.
                IFeaturesChecker.Message(
                    IFeaturesChecker.FeatureProblem.PERMISSION,
                    if (!missingBkLocPerm || missingBtPerm || missingLocPerm) {
                        IFeaturesChecker.ProblemSeverity.ERROR
                    } else IFeaturesChecker.ProblemSeverity.WARNING,
                    context.getString(R.string.required_permissions_need_granting) + ": " + arrayListOf<String>().apply {
                        // The missing groups are joined with commas after the title, always in the
                        // order nearby devices, location, background location, NFC.
                        if (missingBtPerm) {
                            add(context.getString(R.string.nearby_devices))
                        }
                        if (missingLocPerm) {
                            add(context.getString(R.string.location))
                        }
                        if (missingBkLocPerm) {
                            add(context.getString(R.string.background_location))
                        }
                        if (missingNfcPerm) {
                            add(context.getString(R.string.nfc))
                        }
                    }.joinToString(", "),
                    context.getString(R.string.allow_permission)
                )
            }
            // Feature problem
            !(bt && nfc && location) -> {
                // Only one service is reported, in priority order Bluetooth, then location, then
                // NFC, even when several are off.
                when {
                    !bt -> {
                        IFeaturesChecker.Message(
                            IFeaturesChecker.FeatureProblem.BLUETOOTH,
                            IFeaturesChecker.ProblemSeverity.ERROR,
                            context.getString(R.string.no_bluetooth_access),
                            context.getString(R.string.turn_on_bluetooth))
                    }
                    !location -> {
                        IFeaturesChecker.Message(
                            IFeaturesChecker.FeatureProblem.LOCATION,
                            IFeaturesChecker.ProblemSeverity.ERROR,
                            context.getString(R.string.no_gps_access),
                            context.getString(R.string.turn_on_gps))
                    }
                    else -> {
                        // Reached only when NFC is the disabled service. It is a WARNING when the
                        // mode also has BLE active, and an ERROR when BLE is inactive.
                        IFeaturesChecker.Message(
                            IFeaturesChecker.FeatureProblem.NFC,
                            if (operationMode.bleActive()) IFeaturesChecker.ProblemSeverity.WARNING else IFeaturesChecker.ProblemSeverity.ERROR,
                            context.getString(R.string.no_nfc_access),
                            context.getString(R.string.turn_on_nfc))
                    }
                }
            }
            else -> null
        }
    }
}

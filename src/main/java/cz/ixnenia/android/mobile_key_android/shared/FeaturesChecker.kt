package cz.ixnenia.android.mobile_key_android.shared

import android.content.Context
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.util.BluetoothUtil
import cz.ixnenia.android.mobile_key_android.shared.util.GpsUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil

class FeaturesChecker(
    private val context: Context
) {

    /**
     * Check if the app has all necessary permissions granted
     *
     * @param operationMode ble-nfc operation mode
     * @return True if the app has all permissions granted, false otherwise
     */
    fun checkPermissions(operationMode: OperationMode): Boolean {
        val permissions = mutableListOf<String>()
        // BLE mode needs the location permissions as well as the bluetooth ones.
        if (operationMode.bleActive()) {
            permissions += Constants.BLUETOOTH_PERMISSIONS
            permissions += Constants.GPS_PERMISSIONS
        }
        if (operationMode.nfcActive()) {
            permissions += Constants.NFC_PERMISSIONS
        }
        return PermissionManager.hasPermissions(permissions.toTypedArray(), context)
    }

    /**
     * Check if all the features such as location, bluetooth and nfc are turned on
     *
     * @param operationMode ble-nfc operation mode
     * @return True if all the features are enabled, false otherwise
     */
    private fun checkFeatures(operationMode: OperationMode): Boolean {
        // In combined mode a disabled NFC still makes this false, although getErrorMessage reports
        // it only as a WARNING.
        if (operationMode.bleActive()) {
            if (!BluetoothUtil.bluetoothEnabled(context)) {
                return false
            }
            if (!GpsUtil.isGpsEnabled(context)) {
                return false
            }
        }
        if (operationMode.nfcActive()) {
            return NfcUtil.nfcEnabled(context)
        }
        return true
    }

    /**
     * Check if the permissions are granted and all necessary features are enabled
     */
    fun featuresReady(operationMode: OperationMode) = checkPermissions(operationMode) && checkFeatures(operationMode)

    /**
     * Check if there are any problems that should be reported to the user.
     * Build the message - what is the title and what is the detail of the error.
     *
     * Priority:
     * *** In case of ble operation mode combined with nfc (bleNfc mode):
     *   1. missing permissions - user has to allow permission in app settings
     *   2. bluetooth not enabled - user must turn it on
     *   3. location not enabled - user must turn it on
     *   4. nfc not enabled - user must turn it on (reported as a warning)
     *
     * *** In case of ble operation mode:
     *   1. missing permissions - user has to allow permission in app settings
     *   2. bluetooth not enabled - user must turn it on
     *   3. location not enabled - user must turn it on
     *
     * *** In case of only nfc operation mode:
     *   1. missing permissions - user has to allow permission in app settings
     *   2. nfc not enabled - user must turn it on
     *
     * @param operationMode              ble-nfc operation mode
     * @return [Message] with a title  and detail of the error message, or null if no error is found
     */
    fun getErrorMessage(operationMode: OperationMode): Message? {

        var missingBluetoothPermissions = false
        var missingGpsPermissions = false
        var missingNfcPermissions = false

        var bluetoothNotEnabled = false
        var locationNotEnabled = false
        var nfcNotEnabled = false

        // Flags of an inactive mode stay false, so that mode can never produce a message.
        if (operationMode.bleActive()) {
            missingBluetoothPermissions = !PermissionManager.hasPermissions(Constants.BLUETOOTH_PERMISSIONS, context)
            missingGpsPermissions = !PermissionManager.hasPermissions(Constants.GPS_PERMISSIONS, context)

            bluetoothNotEnabled = !BluetoothUtil.bluetoothEnabled(context)
            locationNotEnabled = !GpsUtil.isGpsEnabled(context)
        }

        if (operationMode.nfcActive()) {
            missingNfcPermissions = !PermissionManager.hasPermissions(Constants.NFC_PERMISSIONS, context)

            nfcNotEnabled = !NfcUtil.nfcEnabled(context)
        }

        //Missing features are reported only when no permission is missing
        if (!missingBluetoothPermissions && !missingGpsPermissions && !missingNfcPermissions) {
            if (bluetoothNotEnabled) return Message(FeatureProblem.BLUETOOTH, ProblemSeverity.ERROR, context.getString(R.string.no_bluetooth_access), context.getString(R.string.turn_on_bluetooth))
            if (locationNotEnabled) return Message(FeatureProblem.LOCATION, ProblemSeverity.ERROR, context.getString(R.string.no_gps_access), context.getString(R.string.turn_on_gps))
            // Disabled NFC blocks only the NFC-only mode. With BLE active the app can still work,
            // so it is downgraded to a warning.
            if (nfcNotEnabled) return Message(
                featureProblem = FeatureProblem.NFC,
                problemSeverity = if (operationMode.bleActive()) ProblemSeverity.WARNING else ProblemSeverity.ERROR,
                title = context.getString(R.string.no_nfc_access),
                detail = context.getString(R.string.turn_on_nfc)
            )
        } else {
            // Every missing group is listed in one title. Missing bluetooth and NFC gives
            // "<required_permissions_need_granting>: <bluetooth>, <nfc>".
            val title = StringBuilder()
                .append(context.getString(R.string.required_permissions_need_granting))
                .append(": ")
            val whatNeedsGranting = mutableListOf<String>()
            if (missingBluetoothPermissions) {
                whatNeedsGranting.add(context.getString(R.string.bluetooth))
            }
            if (missingGpsPermissions) {
                // The label names background location when Constants.BACKGROUND_LOCATION_NEEDED is
                // set, so the user knows which level to grant.
                whatNeedsGranting.add(if (Constants.BACKGROUND_LOCATION_NEEDED) context.getString(R.string.background_location) else context.getString(R.string.location))
            }
            if (missingNfcPermissions) {
                whatNeedsGranting.add(context.getString(R.string.nfc))
            }
            title.append(whatNeedsGranting.joinToString(", "))
            return Message(FeatureProblem.PERMISSION, ProblemSeverity.ERROR, title.toString(), context.getString(R.string.allow_permission))
        }
        // Reached only when all permissions are granted and every needed feature is on.
        return null
    }

    enum class FeatureProblem {
        PERMISSION, BLUETOOTH, LOCATION, NFC
    }

    enum class ProblemSeverity {
        WARNING, ERROR
    }

    data class Message(val featureProblem: FeatureProblem, val problemSeverity: ProblemSeverity, val title: String, val detail: String)
}

/*
 * Builds the phone-info request from device details in android.os.Build plus the caller's app ID
 * and version. createParams returns four TLVs in a fixed order: model description, app ID, OS
 * version and app version. The model description joins the Build fields and is cut per part when
 * it grows too long.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import android.os.Build
import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.ParameterType
import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.BRAND_MAX
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MANUFACTURER_MAX
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MODEL_MAX
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MODEL_MAX_LENGTH
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.RELEASE_MAX

class PhoneInfoRequest(
    appId: String,
    appVersion: String
) : AbsRequest(
    cmd = Method.PHONE_INFO.requestCode,
    parameters = createParams(appId, appVersion)
) {

    override fun toString(): String {
        return "PhoneInfoRequest()"
    }

    companion object {
        /**
         * Public, unlike the other requests' builders, so the same TLVs can be produced without
         * constructing a request.
         */
        fun createParams(appId: String, appVersion: String): Array<Tlv> {
            val modelTlv = Tlv.createTlv(paramTypeCode = ParameterType.MODEL.value, content = generateModel().toByteArray())
            val osType = Tlv.createTlv(paramTypeCode = ParameterType.ID.value, content = appId.toByteArray())
            val osVersion = Tlv.createTlv(paramTypeCode = ParameterType.OS_VER.value, content = generateOS().toByteArray())
            // The local shadows the parameter, but its initializer still reads the String
            // parameter because the local is not yet in scope there.
            val appVersion = Tlv.createTlv(paramTypeCode = ParameterType.APP_VER.value, content = appVersion.toByteArray())

            return arrayOf(modelTlv, osType, osVersion, appVersion)
        }

        private fun generateOS(): String {
            // Sends the numeric API level as decimal text, not the release name.
            return Build.VERSION.SDK_INT.toString()
        }

        // Shortens each part when the full description exceeds 50 characters
        private fun generateModel(): String {
            // Fields are joined with semicolons in manufacturer, brand, model, release order,
            // giving three separators.
            var result = "${Build.MANUFACTURER};${Build.BRAND};${Build.MODEL};${Build.VERSION.RELEASE}"
            if (result.length > MODEL_MAX_LENGTH) {
                // take returns the whole string when it is shorter than its limit, so the trimmed
                // result is at most the four per-part limits plus three separators long.
                result = "${Build.MANUFACTURER.take(MANUFACTURER_MAX)};${Build.BRAND.take(BRAND_MAX)};${Build.MODEL.take(MODEL_MAX)};${Build.VERSION.RELEASE.take(RELEASE_MAX)}"
            }
            return result
        }
    }

}

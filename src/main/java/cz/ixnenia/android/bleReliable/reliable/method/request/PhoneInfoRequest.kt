/*
 * Builds the phone-info request from device and app details. These go into four TLV parameters
 * that are passed with the PHONE_INFO request code to the AbsRequest constructor. The companion
 * builds the parameters because they are needed before the superclass exists, so they cannot use
 * instance state.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import android.os.Build
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv
import cz.ixnenia.android.bleReliable.shared.constant.Constants.BRAND_MAX
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MANUFACTURER_MAX
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MODEL_MAX
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MODEL_MAX_LENGTH
import cz.ixnenia.android.bleReliable.shared.constant.Constants.RELEASE_MAX

class PhoneInfoRequest(appId: String, appVersion: String)
    : AbsRequest(Method.PHONE_INFO.requestCode, createParams(appId, appVersion)) {

    companion object {

        /**
         * Parameters go out in the order model, app id, OS version, app version. Each string is
         * encoded with Kotlin's default UTF-8.
         */
        fun createParams(appId: String, appVersion: String): Array<Tlv> {
            return arrayOf(
                    Tlv.createTlv(ParameterType.MODEL.value, generateModel().toByteArray())
                    , Tlv.createTlv(ParameterType.ID.value, appId.toByteArray())
                    , Tlv.createTlv(ParameterType.OS_VER.value, generateOS().toByteArray())
                    , Tlv.createTlv(ParameterType.APP_VER.value, appVersion.toByteArray())
            )
        }

        /**
         * The API level is sent as decimal text, so 33 becomes "33".
         */
        private fun generateOS() = Build.VERSION.SDK_INT.toString()

        private fun generateModel(): String {
            val model = "${Build.MANUFACTURER};${Build.BRAND};${Build.MODEL};${Build.VERSION.RELEASE}"
            return when {
                // The limit is checked in characters, not encoded bytes. When it is exceeded, each
                // of the four parts is cut to its own maximum with take, which leaves a part
                // already shorter than its maximum whole.
                model.length > MODEL_MAX_LENGTH -> "${Build.MANUFACTURER.take(MANUFACTURER_MAX)};${Build.BRAND.take(BRAND_MAX)};${Build.MODEL.take(MODEL_MAX)};${Build.VERSION.RELEASE.take(RELEASE_MAX)}"
                else -> model
            }
        }



    }

    override fun toString() = "PhoneInfoRequest()"
}

package cz.ixnenia.android.bleReliable.reliable.method.request

import android.os.Build
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class PhoneInfoRequest(appId: String, appVersion: String)
    : AbsRequest(Method.PHONE_INFO.requestCode, createParams(appId, appVersion)) {

    companion object {

        fun createParams(appId: String, appVersion: String): Array<Tlv> {
            // The array order is the parameter order sent: model, app id, OS level, app version.
            return arrayOf(
                    Tlv.createTlv(ParameterType.MODEL.value, generateModel().toByteArray())
                    , Tlv.createTlv(ParameterType.ID.value, appId.toByteArray())
                    , Tlv.createTlv(ParameterType.OS_VER.value, generateOS().toByteArray())
                    , Tlv.createTlv(ParameterType.APP_VER.value, appVersion.toByteArray())
            )
        }

        private fun generateOS() = Build.VERSION.SDK_INT.toString()

        private fun generateModel(): String {
            // Fields are joined with ';' in this order: manufacturer, brand, model, OS release.
            val model = "${Build.MANUFACTURER};${Build.BRAND};${Build.MODEL};${Build.VERSION.RELEASE}"
            return when {
                // The caps are 11 + 11 + 18 + 7 = 47 characters plus three separators, so the
                // shortened string is at most 50, matching the threshold.
                model.length > 50 -> "${Build.MANUFACTURER.take(11)};${Build.BRAND.take(11)};${Build.MODEL.take(18)};${Build.VERSION.RELEASE.take(7)}"
                else -> model
            }
        }



    }

    override fun toString() = "PhoneInfoRequest()"
}

package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json

/**
 * The device that the device credentials belong to.
 */
data class SipDeviceResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
)

/*
 * Holds the body sent to acknowledge a received notification, with twelve Moshi-mapped fields.
 * Several Kotlin names differ from their JSON keys, for example receivedDate is written as
 * "receivedData" and isBatteryOptimized as "batteryInfo".
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Nullable properties may be absent or null in JSON; every other property must be present and
 * non-null, or parsing fails.
 */
@JsonClass(generateAdapter = true)
class AcknowledgeDeviceRequest(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "receivedData")
    val receivedDate: Date,
    @Json(name = "internetConnectivity")
    val internetConnectivity: String,
    @Json(name = "batteryInfo")
    val isBatteryOptimized: String,
    @Json(name = "ackDelay")
    val ackDelay: String?,
    @Json(name = "batteryLevel")
    val batteryLevel: Int,
    @Json(name = "activeDnd")
    val wasDndActive: Boolean,
    @Json(name = "sinceForeground")
    val sinceAppForeground: String?,
    @Json(name = "sinceNotification")
    val sinceLastNotification: String?,
    @Json(name = "sinceCallNotification")
    val sinceLastIncomingCallNotification: String?,
    @Json(name = "carrier")
    val carrierName: String?
)

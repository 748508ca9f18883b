package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** DTO – 1-to-1 API response mapping. */
@JsonClass(generateAdapter = true)
data class ContactResponse(
    @Json(name = "name")           val name: String,
    @Json(name = "type")           val type: String,
    @Json(name = "modelName")      val modelName: String,
    @Json(name = "sipNumber")      val sipNumber: String,
    @Json(name = "answerMode")     val answerMode: String?,
    @Json(name = "dtmfs")          val dtmfs: List<DtmfResponse>,
    @Json(name = "faceTracking")   val faceTracking: String?,
    @Json(name = "cameraSettings") val cameraSettings: CameraSettingsResponse?,
    @Json(name = "deviceType")     val deviceType: String,
    @Json(name = "deviceGroup")    val deviceGroup: String
)

/*
 * Holds one contact read from JSON, with each property mapped to the same-named key. Every
 * non-null property is required, while answerMode, faceTracking and cameraSettings may be null or
 * absent.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactResponse(
  @Json(name = "name")
  val name: String,
  @Json(name = "type")
  val type: String,
  @Json(name = "modelName")
  val modelName: String,
  @Json(name = "sipNumber")
  val sipNumber: String,
  @Json(name = "answerMode")
  val answerMode: String?,
  @Json(name = "dtmfs")
  val dtmfs: List<DtmfResponse>,
  @Json(name = "faceTracking")
  val faceTracking: String?,
  @Json(name = "cameraSettings")
  val cameraSettings: CameraSettingsResponse?,
  @Json(name = "deviceType")
  val deviceType: String,
  @Json(name = "deviceGroup")
  val deviceGroup: String
)

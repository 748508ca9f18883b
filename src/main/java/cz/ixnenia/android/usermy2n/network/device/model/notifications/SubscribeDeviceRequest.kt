/*
 * Describes the body of a push subscription request: the event names to receive, optional feature
 * flags, the token and its type, and the app's name and version. The companion factory builds a
 * request that lists the event names below, tags the token as FCM, and leaves production and
 * voipCall null.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.ixnenia.android.usermy2n.utils.AppInfo
import cz.ixnenia.android.usermy2n.utils.DebugData

@JsonClass(generateAdapter = true)
data class SubscribeDeviceRequest(
  @Json(name = "events")
  val events: List<String>,
  @Json(name = "features")
  val features: Features?,
  @Json(name = "production")
  val production: Boolean?,
  @Json(name = "token")
  val token: String,
  @Json(name = "voipCall")
  val voipCall: Boolean?,
  @Json(name = "type")
  val type: String,
  @Json(name = "debugData")
  val debugData: DebugData
) {
  companion object {
    @Suppress("PrivatePropertyName")
    private const val TOKEN_TYPE = "FCM"

    /**
     * The sips argument ends up as features.sips.enabled, so createAllEventsRequest(t, true, info)
     * carries Sips(true). The name and version of appInfo are copied into DebugData.
     */
    fun createAllEventsRequest(
      fbToken: String,
      sips: Boolean,
      appInfo: AppInfo
    ) = SubscribeDeviceRequest(
        events = listOf(
          "INCOMING_CALL",
          "DIFFERENT_DEVICE_LOGIN",
          "DEVICE_DEACTIVATION",
          "TRIAL_EXPIRATION",
          "SERVICE_EXPIRATION",
          "PHONEBOOK_CHANGE",
          "DEVICE_REMOVAL",
          "CALL_COMPLETED_ELSEWHERE",
          "MISSED_CALL",
          "CONFIGURATION_CHANGE",
          "SIPS_CERT_RENEWAL",
          "HIPMC_MIGRATED"
        ),
        voipCall = null,
        production = null,
        features = Features(Sips(sips)),
        token = fbToken,
        type = TOKEN_TYPE,
        debugData = DebugData(applicationName = appInfo.name, applicationVersion = appInfo.version)
    )
  }
}

package cz.ixnenia.android.usermy2n.network.user.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.ixnenia.android.usermy2n.utils.AppInfo
import cz.ixnenia.android.usermy2n.utils.DebugData

@JsonClass(generateAdapter = true)
data class SubscribeUserRequest(
    @Json(name = "events")
    val events: List<String>,
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "production")
    val production: Boolean?,
    @Json(name = "token")
    val token: String,
    @Json(name = "voipCall")
    val voipCall: Boolean?, // is optional and can be ommitted
    @Json(name = "type")
    val type: String,
    @Json(name = "debugData")
    val debugData: DebugData
) {
    companion object {
        private const val TOKEN_TYPE = "FCM"

        /**
         * Subscribes the FCM token to all five listed events. production and voipCall stay null,
         * so Moshi drops them unless the writer serializes nulls.
         */
        fun createAllEventsRequest(
            fbToken: String,
            appInfo: AppInfo,
            projectId: String
        ): SubscribeUserRequest {
            return SubscribeUserRequest(
                events = listOf(
                    "PASSWORD_CHANGED", // User's password has changed
                    "DEVICES_CHANGED", // User's allowed devices have changed.
                    "USER_NAME_CHANGED", // User's name has changed - USERNAME
                    "ACCESS_BT_ENABLED_CHANGED", // User bluetooth access has been enabled/disabled
                    "ACCESS_BT_AUTH_ID_CHANGED" // Bluetooth authentication ID has changed for user
                ),
                projectId = projectId,
                production = null,
                token = fbToken,
                voipCall = null,
                type = TOKEN_TYPE,
                debugData = DebugData(
                    appInfo.name,
                    appInfo.version
                )
            )
        }
    }
}

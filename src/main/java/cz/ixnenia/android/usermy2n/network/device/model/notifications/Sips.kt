/*
 * Holds the single flag that JSON carries under the key enabled.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sips(
  @Json(name = "enabled")
  val enabled: Boolean
)

/*
 * Converts ServicesResponse to and from JSON through Moshi, delegating each of the four service
 * objects to its own adapter. fromJson reads keys in any order, skips unknown ones, and leaves a
 * service null when its key is missing. All properties are nullable, so no missing-property or
 * null checks are made and the constructor is called directly. toJson writes the four keys in a
 * fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServicesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServicesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("GSM_CALLS",
      "MOBILE_VIDEO",
      "NOTIFICATION",
      "CREDENTIALS")

  /**
   * The property is nullable, so a JSON null for a service is stored as null instead of raising an
   * error.
   */
  private val nullableGsmCallsResponseAdapter: JsonAdapter<GsmCallsResponse?> =
      moshi.adapter(GsmCallsResponse::class.java, emptySet(), "gsmCalls")

  private val nullableMobileVideoResponseAdapter: JsonAdapter<MobileVideoResponse?> =
      moshi.adapter(MobileVideoResponse::class.java, emptySet(), "mobileVideo")

  private val nullableNotificationResponseAdapter: JsonAdapter<NotificationResponse?> =
      moshi.adapter(NotificationResponse::class.java, emptySet(), "notification")

  private val nullableCredentialsResponseAdapter: JsonAdapter<CredentialsResponse?> =
      moshi.adapter(CredentialsResponse::class.java, emptySet(), "credentials")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(ServicesResponse)")
  }

  override fun fromJson(reader: JsonReader): ServicesResponse {
    var gsmCalls: GsmCallsResponse? = null
    var mobileVideo: MobileVideoResponse? = null
    var notification: NotificationResponse? = null
    var credentials: CredentialsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices 0 to 3 follow the order of the names in options.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> gsmCalls = nullableGsmCallsResponseAdapter.fromJson(reader)
        1 -> mobileVideo = nullableMobileVideoResponseAdapter.fromJson(reader)
        2 -> notification = nullableNotificationResponseAdapter.fromJson(reader)
        3 -> credentials = nullableCredentialsResponseAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Any service whose key never appeared keeps its initial null.
    return ServicesResponse(
        gsmCalls = gsmCalls,
        mobileVideo = mobileVideo,
        notification = notification,
        credentials = credentials
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServicesResponse?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same upper-case form that fromJson expects, so output read back maps
    // to the same fields.
    writer.name("GSM_CALLS")
    nullableGsmCallsResponseAdapter.toJson(writer, value_.gsmCalls)
    writer.name("MOBILE_VIDEO")
    nullableMobileVideoResponseAdapter.toJson(writer, value_.mobileVideo)
    writer.name("NOTIFICATION")
    nullableNotificationResponseAdapter.toJson(writer, value_.notification)
    writer.name("CREDENTIALS")
    nullableCredentialsResponseAdapter.toJson(writer, value_.credentials)
    writer.endObject()
  }
}

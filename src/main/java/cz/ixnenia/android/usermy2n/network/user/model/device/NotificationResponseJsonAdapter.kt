/*
 * Converts NotificationResponse to and from a JSON object for Moshi. The options table fixes the
 * index that selectName gives each key, and the when branches in fromJson depend on that order.
 * The per-type adapters are fetched once from the Moshi instance at construction and used for both
 * reading and writing. Reading fills nullable locals in any key order and checks the required
 * fields only after the object ends. Writing emits all ten keys in a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationResponse>() {
  /**
   * The index order must match the when branches in fromJson: "active" is 0 and
   * "legacyAccessEnabled" is 9. Reordering here without reordering there would store values in the
   * wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "externalId",
      "id", "lastUpdated", "password", "qrCodeUrl", "status", "type", "username",
      "legacyAccessEnabled")

  /**
   * The boxed Boolean type lets a JSON null read as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "externalId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  /**
   * lastUpdated, password, qrCodeUrl, status, type and username all share this adapter, even
   * though it is requested under the lastUpdated name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastUpdated")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "legacyAccessEnabled")

  override fun toString(): String = "GeneratedJsonAdapter(NotificationResponse)"

  override fun fromJson(reader: JsonReader): NotificationResponse {
    // The locals start as null so that a key missing from the JSON can be told apart from one that
    // is present; id and legacyAccessEnabled are boxed for the same reason.
    var active: Boolean? = null
    var externalId: String? = null
    var id: Int? = null
    var lastUpdated: String? = null
    var password: String? = null
    var qrCodeUrl: String? = null
    var status: String? = null
    var type: String? = null
    var username: String? = null
    var legacyAccessEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed, such as an
      // extra "note" key.
      when (reader.selectName(options)) {
        0 -> active = nullableBooleanAdapter.fromJson(reader)
        1 -> externalId = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required field fails at once with unexpectedNull, rather
        // than at the missing-property check after the loop.
        2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> lastUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "lastUpdated", "lastUpdated", reader)
        4 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                "password", reader)
        5 -> qrCodeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrCodeUrl",
                "qrCodeUrl", reader)
        6 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                reader)
        7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        8 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                "username", reader)
        9 -> legacyAccessEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "legacyAccessEnabled", "legacyAccessEnabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discarding the value as well as the name leaves the reader on the next key, so unknown
          // keys are ignored instead of breaking the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field never seen in the object throws missingProperty here, while active and
    // externalId stay null when absent. If a key is repeated, the last value read wins.
    return NotificationResponse(
        active = active,
        externalId = externalId,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated",
            reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        qrCodeUrl = qrCodeUrl ?: throw Util.missingProperty("qrCodeUrl", "qrCodeUrl", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        legacyAccessEnabled = legacyAccessEnabled ?: throw Util.missingProperty(
            "legacyAccessEnabled", "legacyAccessEnabled", reader)
    )
  }

  /**
   * Only non-null values are accepted: null throws, so callers that need null output must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NotificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    // When active is null, the adapter writes a JSON null, which the writer drops together with
    // its name unless it serializes nulls.
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.name("externalId")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("lastUpdated")
    stringAdapter.toJson(writer, value_.lastUpdated)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("qrCodeUrl")
    stringAdapter.toJson(writer, value_.qrCodeUrl)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("legacyAccessEnabled")
    booleanAdapter.toJson(writer, value_.legacyAccessEnabled)
    writer.endObject()
  }
}

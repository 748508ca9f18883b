/*
 * Converts MobileVideoResponse to and from JSON with Moshi. The constructor looks up one adapter
 * per value type from the given Moshi instance, and both directions share these adapters. fromJson
 * matches names against a fixed options list and keeps each value in a nullable local. It then
 * builds the response, and it throws when a required field was null or never appeared. toJson
 * writes all twelve names in a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileVideoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileVideoResponse>() {
  /**
   * selectName returns the position of a name in this list, so reordering or inserting a name
   * means renumbering every branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "adaptiveVideoQuality",
      "cameraSwitchAllowed", "externalId", "hasLicence", "id", "lastUpdated", "phonebookId",
      "sipNumber", "sipPassword", "status", "type")

  /**
   * The boxed Boolean class lets a JSON null pass through, and the three optional flags share this
   * adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "externalId")

  /**
   * This adapter takes the primitive Boolean type for the required hasLicence, and fromJson turns
   * a null result into an error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasLicence")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * One non-null String adapter serves lastUpdated, sipNumber, sipPassword, status and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastUpdated")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "phonebookId")

  override fun toString(): String = "GeneratedJsonAdapter(MobileVideoResponse)"

  override fun fromJson(reader: JsonReader): MobileVideoResponse {
    // Every local starts as null, so after the loop a null required field means its key never
    // appeared. If a key repeats, the later value overwrites the earlier one.
    var active: Boolean? = null
    var adaptiveVideoQuality: Boolean? = null
    var cameraSwitchAllowed: Boolean? = null
    var externalId: String? = null
    var hasLicence: Boolean? = null
    var id: Int? = null
    var lastUpdated: String? = null
    var phonebookId: Int? = null
    var sipNumber: String? = null
    var sipPassword: String? = null
    var status: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "id" gives 5 and selects the id branch, while a name not in the
      // options list gives -1.
      when (reader.selectName(options)) {
        0 -> active = nullableBooleanAdapter.fromJson(reader)
        1 -> adaptiveVideoQuality = nullableBooleanAdapter.fromJson(reader)
        2 -> cameraSwitchAllowed = nullableBooleanAdapter.fromJson(reader)
        3 -> externalId = nullableStringAdapter.fromJson(reader)
        // A required key that is present with a JSON null fails here with unexpectedNull, which is
        // a different error from missingProperty for an absent key.
        4 -> hasLicence = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasLicence",
            "hasLicence", reader)
        5 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> lastUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated",
            "lastUpdated", reader)
        7 -> phonebookId = nullableIntAdapter.fromJson(reader)
        8 -> sipNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sipNumber",
            "sipNumber", reader)
        9 -> sipPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sipPassword",
            "sipPassword", reader)
        10 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        11 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the next
          // hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    // endObject expects the reader to be at the closing brace, which the loop guarantees by
    // consuming every name and value.
    reader.endObject()
    // Optional fields pass through as null, and each required field that is still null raises
    // missingProperty with its name.
    return MobileVideoResponse(
        active = active,
        adaptiveVideoQuality = adaptiveVideoQuality,
        cameraSwitchAllowed = cameraSwitchAllowed,
        externalId = externalId,
        hasLicence = hasLicence ?: throw Util.missingProperty("hasLicence", "hasLicence", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated",
            reader),
        phonebookId = phonebookId,
        sipNumber = sipNumber ?: throw Util.missingProperty("sipNumber", "sipNumber", reader),
        sipPassword = sipPassword ?: throw Util.missingProperty("sipPassword", "sipPassword",
            reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * Writes all twelve properties as one JSON object in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value: MobileVideoResponse?) {
    // A null value cannot be written by this adapter, so callers needing null output must wrap it
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional values are handed to the writer too; whether their names appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value.active)
    writer.name("adaptiveVideoQuality")
    nullableBooleanAdapter.toJson(writer, value.adaptiveVideoQuality)
    writer.name("cameraSwitchAllowed")
    nullableBooleanAdapter.toJson(writer, value.cameraSwitchAllowed)
    writer.name("externalId")
    nullableStringAdapter.toJson(writer, value.externalId)
    writer.name("hasLicence")
    booleanAdapter.toJson(writer, value.hasLicence)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("lastUpdated")
    stringAdapter.toJson(writer, value.lastUpdated)
    writer.name("phonebookId")
    nullableIntAdapter.toJson(writer, value.phonebookId)
    writer.name("sipNumber")
    stringAdapter.toJson(writer, value.sipNumber)
    writer.name("sipPassword")
    stringAdapter.toJson(writer, value.sipPassword)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    // Closes the object opened above, so the writer is back in its enclosing context.
    writer.endObject()
  }
}

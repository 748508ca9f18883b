/*
 * Reads and writes AcknowledgeRequest as a JSON object with two string fields. fromJson matches
 * each name in the object against a fixed options table, keeps each known value in a local and
 * skips any other entry. It builds the request only after endObject, once both values are present.
 * toJson always writes certFingerprint first and certSn second.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AcknowledgeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AcknowledgeRequest>() {

  /**
   * The position of each name here is the index selectName returns: 0 is certFingerprint and 1 is
   * certSn.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("certFingerprint", "certSn")

  /**
   * One String adapter reads and writes both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "certFingerprint")

  override fun toString(): String = "GeneratedJsonAdapter(AcknowledgeRequest)"

  override fun fromJson(reader: JsonReader): AcknowledgeRequest {
    var certFingerprint: String? = null
    var certSn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, while an absent key is caught only after
        // endObject.
        0 -> certFingerprint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "certFingerprint", "certFingerprint", reader)
        1 -> certSn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certSn", "certSn",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, its last value wins; a missing key throws, naming the property.
    return AcknowledgeRequest(
        certFingerprint = certFingerprint ?: throw Util.missingProperty("certFingerprint",
            "certFingerprint", reader),
        certSn = certSn ?: throw Util.missingProperty("certSn", "certSn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AcknowledgeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("certFingerprint")
    stringAdapter.toJson(writer, value.certFingerprint)
    writer.name("certSn")
    stringAdapter.toJson(writer, value.certSn)
    writer.endObject()
  }
}

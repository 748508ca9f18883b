/*
 * Converts PskResponse objects to and from JSON objects with Moshi, reading and writing four
 * fields: authority, parameters, psk and url. String fields share one String adapter, and
 * parameters uses a Parameters adapter; both come from the Moshi instance given to the
 * constructor. Reading fails if any field is null or absent, and writing needs a non-null value.
 */
package cz.ixnenia.android.security.network.psk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PskResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PskResponse>() {
  /**
   * The order of these names sets the indices that selectName returns in fromJson, so authority is
   * 0 and url is 3; reordering the list without changing the when branches would store values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authority", "parameters",
      "psk", "url")

  /**
   * The "authority" argument only labels this adapter, yet fromJson and toJson also use it for psk
   * and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authority")

  private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java,
      emptySet(), "parameters")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PskResponse").append(')') }

  override fun fromJson(reader: JsonReader): PskResponse {
    reader.beginObject()
    var authority: String? = null
    var parameters: Parameters? = null
    var psk: String? = null
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authority = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authority",
              "authority", reader)
        }
        1 -> {
          parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters",
              "parameters", reader)
        }
        2 -> {
          psk = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("psk", "psk", reader)
        }
        3 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run only after the whole object is read. If a key appears twice,
    // its last value wins; an absent key throws here even when all the other keys were parsed.
    return PskResponse(
        authority = authority ?: throw Util.missingProperty("authority", "authority", reader),
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
        psk = psk ?: throw Util.missingProperty("psk", "psk", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PskResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the same order as the options list, and every field is written
    // because none of them can be null.
    writer.beginObject()
    writer.name("authority")
    stringAdapter.toJson(writer, value_.authority)
    writer.name("parameters")
    parametersAdapter.toJson(writer, value_.parameters)
    writer.name("psk")
    stringAdapter.toJson(writer, value_.psk)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

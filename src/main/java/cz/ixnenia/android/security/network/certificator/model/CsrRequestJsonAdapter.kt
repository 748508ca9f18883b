/*
 * Reads and writes CsrRequest as a JSON object with two strings and a nested Parameters object.
 * Parsing fills nullable locals as names match the options table, skips unknown names and builds
 * the request after endObject. It throws if any of the three values is absent. Writing emits
 * authority, csr and parameters in that order, and hands the nested object to a Parameters adapter
 * obtained from the same Moshi.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CsrRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CsrRequest>() {

  /**
   * Indices 0, 1 and 2 select the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authority", "csr", "parameters")

  /**
   * Shared by authority and csr.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authority")

  private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java,
      emptySet(), "parameters")

  override fun toString(): String = "GeneratedJsonAdapter(CsrRequest)"

  override fun fromJson(reader: JsonReader): CsrRequest {
    var authority: String? = null
    var csr: String? = null
    var parameters: Parameters? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authority = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authority",
            "authority", reader)
        1 -> csr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("csr", "csr", reader)
        // A JSON null for parameters throws here and never reaches the missing-property check.
        2 -> parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "parameters", "parameters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in order, so with several absent the error names authority first,
    // then csr, then parameters.
    return CsrRequest(
        authority = authority ?: throw Util.missingProperty("authority", "authority", reader),
        csr = csr ?: throw Util.missingProperty("csr", "csr", reader),
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CsrRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authority")
    stringAdapter.toJson(writer, value.authority)
    writer.name("csr")
    stringAdapter.toJson(writer, value.csr)
    writer.name("parameters")
    parametersAdapter.toJson(writer, value.parameters)
    writer.endObject()
  }
}

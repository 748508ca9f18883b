/*
 * Converts CertificateResponse to and from a JSON object holding a string list and a string.
 * fromJson matches each name through the options table, stores known values in nullable locals and
 * skips unknown entries. After endObject it requires both fields, so the order of keys in the
 * input does not matter. toJson emits caCertificateChain and then certificate.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CertificateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CertificateResponse>() {

  /**
   * The position in this table is the index selectName returns, so reordering it means changing
   * the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caCertificateChain",
      "certificate")

  /**
   * Built from a parameterized List<String> type, so each array element is read through the String
   * adapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "caCertificateChain")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "certificate")

  override fun toString(): String = "GeneratedJsonAdapter(CertificateResponse)"

  override fun fromJson(reader: JsonReader): CertificateResponse {
    var caCertificateChain: List<String>? = null
    var certificate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null chain throws, while an empty array is accepted and yields an empty list.
        0 -> caCertificateChain = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("caCertificateChain",
                "caCertificateChain", reader)
        1 -> certificate = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("certificate",
                "certificate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested array or object belonging to the unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CertificateResponse(
        caCertificateChain = caCertificateChain ?: throw Util.missingProperty("caCertificateChain",
            "caCertificateChain", reader),
        certificate = certificate ?: throw Util.missingProperty("certificate", "certificate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CertificateResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caCertificateChain")
    listOfStringAdapter.toJson(writer, value.caCertificateChain)
    writer.name("certificate")
    stringAdapter.toJson(writer, value.certificate)
    writer.endObject()
  }
}

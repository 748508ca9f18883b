/*
 * Converts ProxyConfigResponse to and from JSON through Moshi, sharing one String, one Int and one
 * Boolean adapter across the fields. fromJson accepts names in any order and skips unknown ones.
 * It throws on an explicit null for any field and on a missing required field, and records in
 * mask0 which defaulted flags appeared. When both flags appear it calls the constructor directly.
 * Otherwise it reflectively calls the Kotlin default-arguments constructor, cached in
 * constructorRef, so absent flags take their declared defaults. toJson writes all seven fields in
 * a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProxyConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyConfigResponse>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches 0
   * to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username",
      "password",
      "address",
      "port",
      "sipsPort",
      "sipsEnabled",
      "srtpEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "port")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "sipsEnabled")

  /**
   * Holds the default-arguments constructor after the first lookup, so later parses that need
   * defaults skip the reflection lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProxyConfigResponse>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(ProxyConfigResponse)")
  }

  override fun fromJson(reader: JsonReader): ProxyConfigResponse {
    // Bits cleared here mark defaulted properties that were present in the JSON
    var mask0 = -1
    var username: String? = null
    var password: String? = null
    var address: String? = null
    var port: Int? = null
    var sipsPort: Int? = null
    // Both flags start as false rather than null, so the direct path's casts succeed, and on the
    // reflective path a placeholder is passed whose value the constructor ignores.
    var sipsEnabled: Boolean? = false
    var srtpEnabled: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names not in options return -1; both the name and its whole value are consumed so the
          // loop stays aligned.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          username = stringAdapter.fromJson(reader)
          if (username == null) {
            throw Util.unexpectedNull("username", "username", reader)
          }
        }
        1 -> {
          password = stringAdapter.fromJson(reader)
          if (password == null) {
            throw Util.unexpectedNull("password", "password", reader)
          }
        }
        2 -> {
          address = stringAdapter.fromJson(reader)
          if (address == null) {
            throw Util.unexpectedNull("address", "address", reader)
          }
        }
        3 -> {
          port = intAdapter.fromJson(reader)
          if (port == null) {
            throw Util.unexpectedNull("port", "port", reader)
          }
        }
        4 -> {
          sipsPort = intAdapter.fromJson(reader)
          if (sipsPort == null) {
            throw Util.unexpectedNull("sipsPort", "sipsPort", reader)
          }
        }
        5 -> {
          sipsEnabled = booleanAdapter.fromJson(reader)
          if (sipsEnabled == null) {
            throw Util.unexpectedNull("sipsEnabled", "sipsEnabled", reader)
          }
          // sipsEnabled is constructor parameter 5, so clearing bit 5 (0x20) tells the
          // default-arguments constructor to use the parsed value instead of the default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          srtpEnabled = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("srtpEnabled", "srtpEnabled", reader)
          // srtpEnabled is parameter 6, so this clears bit 6 (0x40).
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 with bits 5 and 6 cleared, meaning both flags were present and no defaults
    // are needed. For example, JSON with only sipsEnabled leaves mask0 at 0xffffffdf and takes the
    // else branch, where set bit 6 makes srtpEnabled default to false.
    return if (mask0 == 0xffffff9f.toInt()) {
      ProxyConfigResponse(
          username = username ?: throw Util.missingProperty("username", "username", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          address = address ?: throw Util.missingProperty("address", "address", reader),
          port = port ?: throw Util.missingProperty("port", "port", reader),
          sipsPort = sipsPort ?: throw Util.missingProperty("sipsPort", "sipsPort", reader),
          sipsEnabled = sipsEnabled as Boolean,
          srtpEnabled = srtpEnabled as Boolean
      )
    } else {
      // The lookup signature is the seven property types plus an Int bit mask and the marker type
      // that the Kotlin compiler adds to default-arguments constructors.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProxyConfigResponse> = this.constructorRef ?:
          ProxyConfigResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are still checked here, so a missing username or port throws before any
      // object is built; mask0 is passed so the constructor knows which flags to default.
      localConstructor.newInstance(
          username ?: throw Util.missingProperty("username", "username", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          address ?: throw Util.missingProperty("address", "address", reader),
          port ?: throw Util.missingProperty("port", "port", reader),
          sipsPort ?: throw Util.missingProperty("sipsPort", "sipsPort", reader),
          sipsEnabled,
          srtpEnabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProxyConfigResponse?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("port")
    intAdapter.toJson(writer, value_.port)
    writer.name("sipsPort")
    intAdapter.toJson(writer, value_.sipsPort)
    writer.name("sipsEnabled")
    booleanAdapter.toJson(writer, value_.sipsEnabled)
    writer.name("srtpEnabled")
    booleanAdapter.toJson(writer, value_.srtpEnabled)
    writer.endObject()
  }
}

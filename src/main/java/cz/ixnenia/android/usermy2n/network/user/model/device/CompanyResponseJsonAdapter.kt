/*
 * Converts CompanyResponse to and from JSON objects with the keys id, name and sites through
 * Moshi. Reading stores each key's value in a local. It then builds the object with the plain
 * constructor, or, when sites never appeared, with a reflective constructor that takes a bitmask
 * so the declared default for sites can apply. Writing emits all three keys in a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyResponse>() {
  /**
   * selectName returns index 0, 1 or 2 for these names, matching the branches in fromJson, or -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sites")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableListOfSiteReponseAdapter: JsonAdapter<List<SiteReponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SiteReponse::class.java),
      emptySet(), "sites")

  @Volatile
  private var constructorRef: Constructor<CompanyResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CompanyResponse)"

  override fun fromJson(reader: JsonReader): CompanyResponse {
    var id: Long? = null
    var name: String? = null
    var sites: List<SiteReponse>? = null
    // All bits start set. Bit 2 (value 4) is cleared once sites is read, even when its JSON value
    // is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or name throws here, while an absent key is only caught after the
        // loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          sites = nullableListOfSiteReponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with sites present, -1 and 0xfffffffb give 0xfffffffb, so sites goes straight to
    // the constructor. Without sites, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffffb.toInt()) {
      return CompanyResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          sites = sites
      )
    } else {
      // Bit 2 still set in mask0 makes this constructor ignore the null passed for sites and use
      // its default; the trailing null fills the marker parameter.
      val localConstructor: Constructor<CompanyResponse> = this.constructorRef ?:
          CompanyResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          sites,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CompanyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sites")
    nullableListOfSiteReponseAdapter.toJson(writer, value_.sites)
    writer.endObject()
  }
}

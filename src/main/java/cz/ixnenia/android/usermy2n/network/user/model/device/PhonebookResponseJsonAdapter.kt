/*
 * Reads and writes PhonebookResponse as a JSON object with a name string and a contacts array.
 * Each contact is handled by the adapter Moshi supplies for List<ContactResponse>, built once at
 * construction. fromJson accepts keys in any order, skips unknown ones and requires both fields.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PhonebookResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhonebookResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "contacts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The parameterized type keeps the element type ContactResponse, which a plain List class would
   * lose to erasure.
   */
  private val listOfContactResponseAdapter: JsonAdapter<List<ContactResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ContactResponse::class.java),
      emptySet(), "contacts")

  override fun toString(): String = "GeneratedJsonAdapter(PhonebookResponse)"

  override fun fromJson(reader: JsonReader): PhonebookResponse {
    var name: String? = null
    var contacts: List<ContactResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A JSON null array fails here, but an empty array [] is accepted and yields an empty
        // list.
        1 -> contacts = listOfContactResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "contacts", "contacts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhonebookResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        contacts = contacts ?: throw Util.missingProperty("contacts", "contacts", reader)
    )
  }

  /**
   * Writes name before contacts. A null value throws, so wrap the adapter with nullSafe() to allow
   * it.
   */
  override fun toJson(writer: JsonWriter, value_: PhonebookResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("contacts")
    listOfContactResponseAdapter.toJson(writer, value_.contacts)
    writer.endObject()
  }
}

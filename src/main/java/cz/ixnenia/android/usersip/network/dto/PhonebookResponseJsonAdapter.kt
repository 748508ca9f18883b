/*
 * Converts a PhonebookResponse to and from a JSON object with the keys name and contacts, using
 * Moshi's streaming reader and writer. The field adapters are looked up once, in the constructor,
 * from the supplied Moshi instance and are reused for every call. The contacts adapter handles the
 * list and hands each element to whatever adapter Moshi holds for ContactResponse. Reading builds
 * the object only after the whole JSON object is consumed, so both keys must appear with non-null
 * values.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PhonebookResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PhonebookResponse>() {
    /**
     * The order of keys here fixes the indices that selectName returns: 0 for name, 1 for contacts
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "contacts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val listOfContactResponseAdapter: JsonAdapter<List<ContactResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ContactResponse::class.java), emptySet(), "contacts")

    override fun toString(): String = "GeneratedJsonAdapter(PhonebookResponse)"

    override fun fromJson(reader: JsonReader): PhonebookResponse {
        var name: String? = null
        var contacts: List<ContactResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the input, it is read again and its later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> contacts = listOfContactResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contacts", "contacts", reader)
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

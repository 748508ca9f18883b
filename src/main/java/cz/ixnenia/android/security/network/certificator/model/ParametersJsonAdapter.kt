/*
 * Converts a Parameters value to and from a JSON object with two required string fields, using
 * Moshi's streaming reader and writer. Both directions share one string adapter taken from the
 * Moshi instance at construction. fromJson matches each key against a prebuilt name table, keeps
 * the value in a local, skips unknown keys, and throws if a field is null or absent. toJson writes
 * both fields in a fixed order.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParametersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Parameters>() {

    /**
     * selectName returns an index into this table, so the order fixes the branches in fromJson: 0
     * is sipIndex, 1 is sipNumber, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sipIndex", "sipNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "sipIndex"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Parameters)"

    override fun fromJson(reader: JsonReader): Parameters {
        reader.beginObject()
        var sipIndex: String? = null
        var sipNumber: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, as an unexpected null, rather than
                // counting as a missing field.
                0 -> sipIndex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sipIndex", "sipIndex", reader)
                1 -> sipNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sipNumber", "sipNumber", reader)
                -1 -> {
                    // Unknown keys are consumed, name and value, so extra fields in the payload
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read.
        return Parameters(
            sipIndex = sipIndex ?: throw Util.missingProperty("sipIndex", "sipIndex", reader),
            sipNumber = sipNumber ?: throw Util.missingProperty("sipNumber", "sipNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Parameters?) {
        // A null value is refused here; nullable values need the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sipIndex")
        stringAdapter.toJson(writer, value_.sipIndex)
        writer.name("sipNumber")
        stringAdapter.toJson(writer, value_.sipNumber)
        writer.endObject()
    }
}

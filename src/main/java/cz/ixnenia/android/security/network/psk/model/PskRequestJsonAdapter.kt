/*
 * Converts PskRequest to and from a JSON object with one required numeric id. Reading matches the
 * key against a one-entry name table, skips all other keys, and throws if id is null or missing.
 * Writing emits only id.
 */
package cz.ixnenia.android.security.network.psk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PskRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PskRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * The adapter is requested for the primitive long type, which matches the non-null Long field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PskRequest)"

    override fun fromJson(reader: JsonReader): PskRequest {
        reader.beginObject()
        // The boxed type lets an absent id be told apart from a real 0.
        var id: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here; if the key is repeated, the last value wins.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PskRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * A null value throws; use nullSafe() to allow nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: PskRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}

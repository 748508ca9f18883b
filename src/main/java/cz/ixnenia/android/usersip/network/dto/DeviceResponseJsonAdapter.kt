/*
 * Reads and writes DeviceResponse as a JSON object with two required properties, id and name.
 * fromJson and toJson both use the two adapters fetched once from Moshi in the constructor.
 * fromJson collects values into nullable locals and checks for missing ones only after the object
 * closes.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceResponse>() {
    /**
     * selectName returns 0 for id, 1 for name and -1 for any other key, matching the when branches
     * below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
        )
    /**
     * id is read as a Long; a null result while reading is rejected by the caller.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * 36 = 21 prefix characters + 14 for DeviceResponse + 1 parenthesis.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("DeviceResponse").append(')')
        }

    /**
     * An explicit null fails at once with unexpectedNull, while an absent key fails after
     * endObject with missingProperty; for example, {"id":7} reaches the constructor with name
     * still null and throws for name.
     */
    override fun fromJson(reader: JsonReader): DeviceResponse {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceResponse?,
    ) {
        // Null input throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}

/*
 * Reads and writes a JSON object with three string icon fields as a Light value through Moshi.
 * Parsing stores each known key in a nullable local and skips unknown keys. It builds Light only
 * after the object closes, so a field that is absent or explicitly null fails the parse instead of
 * getting a default. Writing emits the same three keys in a fixed order through one shared string
 * adapter.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Light>() {
    /**
     * The order of these keys sets the indices that selectName returns below: 0 is androidIconL, 1
     * is androidIconM and 2 is androidIconS.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("androidIconL", "androidIconM",
        "androidIconS")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "androidIconL")

    override fun toString(): String = "GeneratedJsonAdapter(Light)"

    override fun fromJson(reader: JsonReader): Light {
        var androidIconL: String? = null
        var androidIconM: String? = null
        var androidIconS: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for a known key throws at once, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 ->
                    androidIconL = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("androidIconL", "androidIconL", reader)

                1 ->
                    androidIconM = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("androidIconM", "androidIconM", reader)

                2 ->
                    androidIconS = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("androidIconS", "androidIconS", reader)

                -1 -> {
                    // Index -1 means the key is not in options, so both the name and its whole
                    // value must be consumed to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so the missing property error is raised
        // here rather than while reading.
        return Light(
            androidIconL = androidIconL ?:
                    throw Util.missingProperty("androidIconL", "androidIconL", reader),
            androidIconM = androidIconM ?:
                    throw Util.missingProperty("androidIconM", "androidIconM", reader),
            androidIconS = androidIconS ?:
                    throw Util.missingProperty("androidIconS", "androidIconS", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Light?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("androidIconL")
        stringAdapter.toJson(writer, value.androidIconL)
        writer.name("androidIconM")
        stringAdapter.toJson(writer, value.androidIconM)
        writer.name("androidIconS")
        stringAdapter.toJson(writer, value.androidIconS)
        writer.endObject()
    }
}

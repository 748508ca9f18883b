/*
 * Reads and writes Dark as a JSON object with the keys androidIconL, androidIconM and
 * androidIconS; fromJson fills nullable locals while it scans the object and builds Dark only
 * after the object is closed, and toJson writes all three keys in that fixed order.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DarkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dark>() {

    /**
     * selectName returns a key's index in this list, so the order here must match the 0, 1 and 2
     * branches below; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("androidIconL",
        "androidIconM",
        "androidIconS")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "androidIconL")

    /**
     * Capacity 26 is the exact length: 21 for the prefix, 4 for Dark and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Dark").append(')')
    }

    override fun fromJson(reader: JsonReader): Dark {
        var androidIconL: String? = null
        var androidIconM: String? = null
        var androidIconS: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    androidIconL = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails at once, naming the key and
                    // the reader path.
                    if (androidIconL == null) {
                        throw Util.unexpectedNull("androidIconL", "androidIconL", reader)
                    }
                }
                1 -> {
                    androidIconM = stringAdapter.fromJson(reader)
                    if (androidIconM == null) {
                        throw Util.unexpectedNull("androidIconM", "androidIconM", reader)
                    }
                }
                2 -> {
                    androidIconS = stringAdapter.fromJson(reader)
                    if (androidIconS == null) {
                        throw Util.unexpectedNull("androidIconS", "androidIconS", reader)
                    }
                }
                -1 -> {
                    // Both the unmatched name and its value are consumed, so the loop resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and is reported as a missing property; a
        // repeated key keeps its last value.
        return Dark(androidIconL = androidIconL ?: throw Util.missingProperty("androidIconL",
            "androidIconL", reader), androidIconM =
        androidIconM ?: throw Util.missingProperty("androidIconM", "androidIconM", reader),
            androidIconS =
        androidIconS ?: throw Util.missingProperty("androidIconS", "androidIconS", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Dark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("androidIconL")
        stringAdapter.toJson(writer, value_.androidIconL)
        writer.name("androidIconM")
        stringAdapter.toJson(writer, value_.androidIconM)
        writer.name("androidIconS")
        stringAdapter.toJson(writer, value_.androidIconS)
        writer.endObject()
    }
}

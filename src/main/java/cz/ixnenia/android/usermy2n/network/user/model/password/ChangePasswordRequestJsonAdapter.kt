/*
 * Reads and writes ChangePasswordRequest as a JSON object with a single required newPassword
 * string, delegating the string itself to Moshi's String adapter. Keys other than newPassword are
 * skipped while reading.
 */
package cz.ixnenia.android.usermy2n.network.user.model.password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePasswordRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangePasswordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("newPassword")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "newPassword")

    override fun toString(): String = "GeneratedJsonAdapter(ChangePasswordRequest)"

    /**
     * A JSON null for newPassword throws immediately, while an object without the key, such as {},
     * throws a missing-property error after endObject. With duplicate keys the last value wins.
     */
    override fun fromJson(reader: JsonReader): ChangePasswordRequest {
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    newPassword = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("newPassword", "newPassword", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChangePasswordRequest(newPassword ?: throw Util.missingProperty("newPassword",
                "newPassword", reader))
    }

    /**
     * Null input throws instead of producing JSON null; the output always has exactly one key,
     * newPassword.
     */
    override fun toJson(writer: JsonWriter, value: ChangePasswordRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newPassword")
        stringAdapter.toJson(writer, value.newPassword)
        writer.endObject()
    }
}

/*
 * Reads and writes DtmfResponse as a JSON object with three required properties: index, code and
 * name. The constructor fetches an Int adapter and one String adapter from Moshi, and the String
 * adapter serves both code and name. fromJson ignores unknown keys and rejects an explicit null
 * right away. It reports a missing key only after the object has been fully read.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DtmfResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DtmfResponse>() {
    /**
     * The order fixes the indices selectName returns: index 0, code 1, name 2; any other key gives
     * -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "index",
            "code",
            "name",
        )
    /**
     * index is read as an Int; a null result is turned into an error by the caller.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "index",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )

    /**
     * 34 = 21 prefix characters + 12 for DtmfResponse + 1 parenthesis.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("DtmfResponse").append(')') }

    /**
     * Example: {"index":1,"code":"*","name":"Open","x":0} fills the three locals, skips x and
     * yields DtmfResponse(1, "*", "Open"); leaving out code makes the constructor call below throw
     * for code.
     */
    override fun fromJson(reader: JsonReader): DtmfResponse {
        reader.beginObject()
        var index: Int? = null
        var code: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    index =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "index",
                                "index",
                                reader,
                            )
                }

                1 -> {
                    code =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "code",
                                "code",
                                reader,
                            )
                }

                2 -> {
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
        // Checks run in parameter order, so when several keys are missing the error names the
        // first of index, code and name.
        return DtmfResponse(
            index = index ?: throw Util.missingProperty("index", "index", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DtmfResponse?,
    ) {
        // Null input throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}

/*
 * Reads and writes AppInfo as a JSON object with two string fields, name and version, both
 * required and non-null. Reading matches keys against a prebuilt options table and skips any other
 * key. Writing emits both fields in that order.
 */
package cz.ixnenia.android.usermy2n.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [AppInfo] handling its serialization and construction
 */
class AppInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AppInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AppInfo {
        var name: String? = null
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for name, 1 for version) or -1 for an
            // unknown key. A repeated key overwrites the earlier value, and an explicit JSON null
            // throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its variable null, so construction fails with a
        // missing-property error; for example {"name":"x"} fails on version.
        return AppInfo(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("version")
        stringAdapter.toJson(writer, value_.version)

        writer.endObject()
    }
}

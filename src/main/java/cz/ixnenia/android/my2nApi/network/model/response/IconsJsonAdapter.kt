/*
 * Reads and writes Icons as a JSON object with dark and light keys, and hands each nested object
 * to the adapter that Moshi returns for Dark or Light.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Icons>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")

    /**
     * Both delegates are looked up on the Moshi instance passed in, so whatever adapter it
     * resolves for Dark and Light is used here.
     */
    private val darkAdapter: JsonAdapter<Dark> = moshi.adapter(Dark::class.java, emptySet(), "dark")

    private val lightAdapter: JsonAdapter<Light> = moshi.adapter(Light::class.java, emptySet(),
        "light")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Icons").append(')')
    }

    override fun fromJson(reader: JsonReader): Icons {
        var dark: Dark? = null
        var light: Light? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike DarkJsonAdapter, there is no null check here: a null or absent dark or
                // light leaves that field null, because both fields are nullable.
                0 -> dark = darkAdapter.fromJson(reader)
                1 -> light = lightAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Icons(dark = dark, light = light)
    }

    override fun toJson(writer: JsonWriter, value_: Icons?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dark")
        // Both keys are always written, even when the field is null; the delegate adapter decides
        // how a null is written.
        darkAdapter.toJson(writer, value_.dark)
        writer.name("light")
        lightAdapter.toJson(writer, value_.light)
        writer.endObject()
    }
}

/*
 * Reads and writes CameraSettingsResponse as JSON. fromJson walks the object's keys, matches them
 * to the four fields by index and records in a bit mask which fields were seen, then builds the
 * object directly or through the defaults constructor. toJson always writes all four keys, nulls
 * included. Both directions share one nullable string adapter.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keep in sync with [CameraSettingsResponse].
 */
class CameraSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CameraSettingsResponse>() {

    /**
     * selectName returns the index in this list, so the order must match the 0 to 3 branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "default",
        "internal",
        "external",
        "switch"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "default"
    )

    /**
     * Looked up on the first parse that lacks a key, then reused; Volatile makes the cached value
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<CameraSettingsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CameraSettingsResponse)"

    override fun fromJson(reader: JsonReader): CameraSettingsResponse? {
        var defaultX: String? = null
        var internalX: String? = null
        var externalX: String? = null
        var switchX: String? = null
        // All bits start set, and each key read clears its bit: default 1, internal 2, external 4,
        // switch 8.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { defaultX = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { internalX = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { externalX = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { switchX = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Equal only when all four keys were read; for example, a missing "switch" leaves bit 8
        // set, giving 0xFFFFFFF8, and falls through.
        if (mask == 0xFFFFFFF0.toInt()) {
            return CameraSettingsResponse(
                default = defaultX,
                internal = internalX,
                external = externalX,
                switch = switchX
            )
        }

        val ctor = constructorRef ?: CameraSettingsResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the synthetic constructor which parameters to replace with their declared
        // default, null here; the trailing null fills the marker slot.
        return ctor.newInstance(defaultX, internalX, externalX, switchX, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CameraSettingsResponse?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("default")
        nullableStringAdapter.toJson(writer, value.default)
        writer.name("internal")
        nullableStringAdapter.toJson(writer, value.internal)
        writer.name("external")
        nullableStringAdapter.toJson(writer, value.external)
        writer.name("switch")
        nullableStringAdapter.toJson(writer, value.switch)
        writer.endObject()
    }
}

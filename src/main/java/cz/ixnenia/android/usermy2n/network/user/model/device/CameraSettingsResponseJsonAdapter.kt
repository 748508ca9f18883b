/*
 * Converts CameraSettingsResponse to and from a JSON object with the keys default, internal,
 * external and switch. Each key is read and written through one shared nullable string adapter.
 * While reading, a bitmask records which keys appeared. When all four did, the plain constructor
 * is used; otherwise a reflectively found defaults constructor, cached in constructorRef, receives
 * the mask. Writing emits the four keys in fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraSettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraSettingsResponse>() {
    /**
     * The position in this list is what selectName returns, so the branch numbers in fromJson must
     * follow this order: 0 default, 1 internal, 2 external, 3 switch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("default",
        "internal", "external", "switch")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "default")

    /**
     * Filled on the first read that lacks a key; a race between threads at most repeats the
     * lookup, since each thread finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CameraSettingsResponse>? = null

    /**
     * Capacity 44 is the exact length: 21 characters for the prefix, 22 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CameraSettingsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraSettingsResponse {
        var default: String? = null
        var internal: String? = null
        var external: String? = null
        var switch: String? = null
        // All bits start set, and bits 0 to 3 are cleared as default, internal, external and
        // switch are seen; a key given as JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    default = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    internal = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    external = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    switch = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Keys outside the four are consumed, name and value, so the loop can
                    // continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the low four bits of -1 yields -16, so this holds only when every key was
        // present. Example: with only default and switch present, -1 with bits 1 and 8 cleared
        // gives -10, leaving bits 2 and 4 set.
        return if (mask0 == -16) {
            CameraSettingsResponse(
                default = default,
                internal = internal,
                external = external,
                switch = switch
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the presence mask
            val localConstructorRef = this.constructorRef ?:
                    CameraSettingsResponse::
            class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each set bit in the mask tells Kotlin's defaults constructor to replace that
            // parameter with its declared default, here null; the trailing null fills the marker
            // parameter.
            localConstructorRef.newInstance(
                default,
                internal,
                external,
                switch,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CameraSettingsResponse?) {
        // A null object is refused rather than written; wrapping the adapter with nullSafe()
        // writes it as JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        this.nullableStringAdapter.toJson(writer, value_.default)
        writer.name("internal")
        this.nullableStringAdapter.toJson(writer, value_.internal)
        writer.name("external")
        this.nullableStringAdapter.toJson(writer, value_.external)
        writer.name("switch")
        this.nullableStringAdapter.toJson(writer, value_.switch)
        writer.endObject()
    }
}

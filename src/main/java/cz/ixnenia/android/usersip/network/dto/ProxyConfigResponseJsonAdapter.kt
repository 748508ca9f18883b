/*
 * Reads and writes ProxyConfigResponse as a JSON object with seven keys, sharing one string, one
 * int and one boolean adapter among fields of the same type. Reading collects each value into a
 * local variable and uses a bit mask to record which of the two defaulted booleans were seen.
 * After the object ends, it calls the primary constructor, or, if a boolean was absent, a
 * reflectively found constructor that applies the declared defaults; that constructor is cached on
 * this adapter instance. Writing emits every field, defaults included, in declaration order.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProxyConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyConfigResponse>() {
    /**
     * A key's position in this list is the index selectName returns and matches the constructor's
     * parameter order, so mask bits 0x20 and 0x40 belong to entries 5 and 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password",
        "address", "port", "sipsPort", "sipsEnabled", "srtpEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "username")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "port")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "sipsEnabled")

    /**
     * Filled on the first read that lacks a boolean. It is volatile so that a reference stored by
     * one thread is seen by others, and concurrent first reads may each look the constructor up
     * before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<ProxyConfigResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProxyConfigResponse)"

    override fun fromJson(reader: JsonReader): ProxyConfigResponse {
        var username: String? = null
        var password: String? = null
        var address: String? = null
        var port: Int? = null
        var sipsPort: Int? = null
        var sipsEnabled: Boolean = false
        var srtpEnabled: Boolean = false
        reader.beginObject()
        // All bits start set, and clearing a bit marks that parameter as supplied in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws immediately through Util.unexpectedNull, even
                // for the booleans that have defaults.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username",
                    reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password",
                    reader)
                2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address",
                    reader)
                3 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
                4 -> sipsPort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sipsPort", "sipsPort", reader)
                5 -> {
                    sipsEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sipsEnabled", "sipsEnabled", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    srtpEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("srtpEnabled", "srtpEnabled", reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF9F has every bit set except 0x20 and 0x40, so it matches only when both booleans
        // were read. For example, with only sipsEnabled present the mask is 0xFFFFFFDF, which
        // fails this test and takes the reflective path.
        if (mask == 0xFFFFFF9F.toInt()) {
            // All defaulted parameters were present, so the primary constructor can be called directly
            return ProxyConfigResponse(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                port = port ?: throw Util.missingProperty("port", "port", reader),
                sipsPort = sipsPort ?: throw Util.missingProperty("sipsPort", "sipsPort",
                    reader),
                sipsEnabled = sipsEnabled,
                srtpEnabled = srtpEnabled
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ProxyConfigResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask follows the seven values, and in the example above its set bit 0x40 makes
            // the constructor use the declared default for srtpEnabled instead of the false passed
            // here. The trailing null fills the marker parameter, and required fields still throw
            // Util.missingProperty when absent.
            return localConstructor.newInstance(
                username ?: throw Util.missingProperty("username", "username", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                address ?: throw Util.missingProperty("address", "address", reader),
                port ?: throw Util.missingProperty("port", "port", reader),
                sipsPort ?: throw Util.missingProperty("sipsPort", "sipsPort", reader),
                sipsEnabled,
                srtpEnabled,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProxyConfigResponse?) {
        // Writing a null instance throws, so callers that need null output must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("port")
        intAdapter.toJson(writer, value_.port)
        writer.name("sipsPort")
        intAdapter.toJson(writer, value_.sipsPort)
        writer.name("sipsEnabled")
        booleanAdapter.toJson(writer, value_.sipsEnabled)
        writer.name("srtpEnabled")
        booleanAdapter.toJson(writer, value_.srtpEnabled)
        writer.endObject()
    }
}

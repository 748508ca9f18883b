/*
 * Converts BluetoothStatusResponse to and from JSON with Moshi. fromJson collects the two fields
 * into locals and insists on enabled. It accepts authIdHash whether it is null or absent. toJson
 * writes both names in a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.bt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BluetoothStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BluetoothStatusResponse>() {

    /**
     * The index order here must match the when branches: "enabled" is 0 and "authIdHash" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "authIdHash")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enabled")

    /**
     * This adapter is nullable, which lets authIdHash take a JSON null without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "authIdHash")

    override fun toString(): String = "GeneratedJsonAdapter(${"BluetoothStatusResponse"})"

    override fun fromJson(reader: JsonReader): BluetoothStatusResponse {
        var enabled: Boolean? = null
        var authIdHash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "enabled", reader)
                // There is no null check here, so an explicit null and a missing key both leave
                // authIdHash null, and the two cases cannot be told apart afterwards.
                1 -> authIdHash = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only enabled is required. {"authIdHash":"x"} throws missingProperty for enabled, while
        // {"enabled":true} yields a null authIdHash.
        return BluetoothStatusResponse(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
            authIdHash = authIdHash
        )
    }

    override fun toJson(writer: JsonWriter, value_: BluetoothStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("authIdHash")
        // When the hash is null, the writer's serializeNulls setting decides whether the pair is
        // written or dropped.
        nullableStringAdapter.toJson(writer, value_.authIdHash)
        writer.endObject()
    }
}

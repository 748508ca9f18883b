/*
 * Converts a SubscriptionStateResponse to and from a JSON object with eight keys using Moshi.
 * fromJson reads the object once and matches each key to its position in the options list. It
 * hands each value to one of five typed adapters that are taken from the Moshi instance at
 * construction. Values are held in local variables, and the object is built only after endObject.
 * toJson writes the same eight keys in a fixed order through the same adapters.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionStateResponse>() {
    /**
     * Each name's index here is its branch number in fromJson's when, so reordering or inserting
     * names would send values to the wrong fields unless the branches change too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "events", "id",
            "production", "remoteToken", "token", "type", "voipCall")

    /**
     * Shared by deviceId and id, both of which are required; it uses the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "deviceId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "events")

    /**
     * Shared by production and voipCall; the object Boolean type lets a JSON null come through as
     * a Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "production")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "remoteToken")

    /**
     * Shared by token and type; fromJson turns a null result for either into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionStateResponse)"

    /**
     * Example: {"deviceId":1,"events":[],"id":2,"token":"a","type":"b","extra":0} yields null
     * production, remoteToken and voipCall, and extra is skipped. If a key repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): SubscriptionStateResponse {
        reader.beginObject()
        // Locals start as null, so after the loop a null means the key never appeared or was
        // optional and null.
        var deviceId: Int? = null
        var events: List<String>? = null
        var id: Int? = null
        var production: Boolean? = null
        var remoteToken: String? = null
        var token: String? = null
        var type: String? = null
        var voipCall: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // an absent key fails later with missingProperty.
                0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                1 -> events = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
                        "events", reader)
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Optional fields stay null whether the key is absent or its value is null.
                3 -> production = nullableBooleanAdapter.fromJson(reader)
                4 -> remoteToken = nullableStringAdapter.fromJson(reader)
                5 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                7 -> voipCall = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed; skipping only the name would leave the reader on a
                    // value where the next name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so keys may appear in
        // any order.
        return SubscriptionStateResponse(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                events = events ?: throw Util.missingProperty("events", "events", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                production = production,
                remoteToken = remoteToken,
                token = token ?: throw Util.missingProperty("token", "token", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                voipCall = voipCall
        )
    }

    /**
     * All eight keys are always written, and optional ones are passed to their nullable adapters
     * even when null. A null value itself is refused unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionStateResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("events")
        listOfStringAdapter.toJson(writer, value.events)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("production")
        nullableBooleanAdapter.toJson(writer, value.production)
        writer.name("remoteToken")
        nullableStringAdapter.toJson(writer, value.remoteToken)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("voipCall")
        nullableBooleanAdapter.toJson(writer, value.voipCall)
        writer.endObject()
    }
}

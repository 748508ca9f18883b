/*
 * Converts SubscribeUserResponse objects to and from JSON objects through Moshi. Each property is
 * handed to a per-type delegate adapter taken from the Moshi instance passed to the constructor.
 * Reading walks the object's keys once, matches each key against a fixed option table and keeps
 * the decoded value in a local. The response is built only after the whole object has been
 * consumed. Writing emits all seven properties in a fixed order using the same delegates, and the
 * key order in the option table must stay in step with the when branches in fromJson.
 */
package cz.ixnenia.android.usermy2n.network.user.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.ixnenia.android.usermy2n.utils.DebugData

class SubscribeUserResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscribeUserResponse>() {
    /**
     * selectName returns the position of the matched key in this list, so index 0 is id and 6 is
     * debugData; reordering or inserting a key here shifts the meaning of every branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "userId", "dateCreated", "events", "token", "type", "debugData")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * One String adapter is shared by userId, dateCreated, token and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "events")

    private val debugDataAdapter: JsonAdapter<DebugData> =
            moshi.adapter<DebugData>(DebugData::class.java, emptySet(), "debugData")

    override fun toString(): String = "GeneratedJsonAdapter(SubscribeUserResponse)"

    /**
     * All seven properties are required: a key whose value is JSON null throws at once, while a
     * key that never appears throws only after the object closes. If a key repeats, the later
     * value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): SubscribeUserResponse {
        var id: Int? = null
        var userId: String? = null
        var dateCreated: String? = null
        var events: List<String>? = null
        var token: String? = null
        var type: String? = null
        var debugData: DebugData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userId", "userId", reader)
                }
                2 -> {
                    dateCreated = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dateCreated", "dateCreated", reader)
                }
                3 -> {
                    events = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("events", "events", reader)
                }
                4 -> {
                    token = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("token", "token", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                6 -> {
                    debugData = debugDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("debugData", "debugData", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well, so the reader moves on to the next key; for
                    // example "extra":[1,2] is dropped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property still null here never appeared in the JSON; for example an object lacking
        // "token" fails with a missing-property error naming token.
        return SubscribeUserResponse(id ?: throw Util.missingProperty("id", "id", reader),
                userId ?: throw Util.missingProperty("userId", "userId", reader),
                dateCreated ?: throw Util.missingProperty("dateCreated", "dateCreated", reader),
                events ?: throw Util.missingProperty("events", "events", reader),
                token ?: throw Util.missingProperty("token", "token", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                debugData ?: throw Util.missingProperty("debugData", "debugData", reader))
    }

    /**
     * Null is rejected instead of being written as JSON null, so nullable values need the
     * nullSafe() wrapper. All seven keys are always written, in the same order as the option
     * table.
     */
    override fun toJson(writer: JsonWriter, value: SubscribeUserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("dateCreated")
        stringAdapter.toJson(writer, value.dateCreated)
        writer.name("events")
        listOfStringAdapter.toJson(writer, value.events)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("debugData")
        debugDataAdapter.toJson(writer, value.debugData)
        writer.endObject()
    }
}

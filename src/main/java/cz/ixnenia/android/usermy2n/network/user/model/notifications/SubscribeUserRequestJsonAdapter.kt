/*
 * Converts SubscribeUserRequest to and from a JSON object with Moshi's streaming reader and
 * writer. The per-field adapters are fetched from the Moshi instance once, at construction, and
 * then reused by both fromJson and toJson. Reading stores each known key in a local variable and
 * skips unknown keys. It then builds the request, and fails if any non-nullable field is absent or
 * explicitly null. Writing emits the seven fields in a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.ixnenia.android.usermy2n.utils.DebugData

class SubscribeUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeUserRequest>() {
    /**
     * The position of each name here is the branch number that fromJson's when block matches on,
     * so reordering this list without reordering those branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events", "projectId",
        "production", "token", "voipCall", "type", "debugData")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "events")

    /**
     * This single String adapter is shared by projectId, token and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "projectId")

    /**
     * Using javaObjectType requests the boxed Boolean, so null can be read and written; production
     * and voipCall both use this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "production")

    private val debugDataAdapter: JsonAdapter<DebugData> =
        moshi.adapter(DebugData::class.java, emptySet(), "debugData")

    override fun toString(): String = "GeneratedJsonAdapter(${"SubscribeUserRequest"})"

    override fun fromJson(reader: JsonReader): SubscribeUserRequest = reader.run {
        beginObject()
        var events: List<String>? = null
        var projectId: String? = null
        var production: Boolean? = null
        var token: String? = null
        var voipCall: Boolean? = null
        var type: String? = null
        var debugData: DebugData? = null
        while (hasNext()) {
            // selectName gives the index of the matching key in options, or -1 for a key not in
            // the list.
            when (selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here, inside the loop; a
                    // key that is absent altogether fails later, when the object is built.
                    events = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
                        "events", reader)
                }
                1 -> {
                    projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
                        "projectId", reader)
                }
                2 -> {
                    // A null or absent production is accepted and stays null.
                    production = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                        reader)
                }
                4 -> {
                    voipCall = nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                }
                6 -> {
                    debugData = debugDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugData",
                        "debugData", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // For example, input with events, projectId, token and type but no debugData throws
        // missingProperty for debugData, while a missing voipCall simply remains null.
        return SubscribeUserRequest(
            events = events ?: throw Util.missingProperty("events", "events", reader),
            projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
            production = production,
            token = token ?: throw Util.missingProperty("token", "token", reader),
            voipCall = voipCall,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            debugData = debugData ?: throw Util.missingProperty("debugData", "debugData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscribeUserRequest?): Unit = writer.run {
        if (value_ == null) {
            // This adapter is not null-safe itself, so callers that need null support must wrap
            // it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("events")
        listOfStringAdapter.toJson(writer, value_.events)
        name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        name("production")
        // A null production goes to the nullable adapter; with Moshi's default writer settings, a
        // null value and its pending name are both left out of the output.
        nullableBooleanAdapter.toJson(writer, value_.production)
        name("token")
        stringAdapter.toJson(writer, value_.token)
        name("voipCall")
        nullableBooleanAdapter.toJson(writer, value_.voipCall)
        name("type")
        stringAdapter.toJson(writer, value_.type)
        name("debugData")
        debugDataAdapter.toJson(writer, value_.debugData)
        endObject()
    }
}

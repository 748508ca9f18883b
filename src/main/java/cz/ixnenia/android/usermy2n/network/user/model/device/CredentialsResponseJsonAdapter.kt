/*
 * Converts CredentialsResponse to and from a JSON object by walking the Moshi stream directly.
 * fromJson matches each key against a fixed option table and holds values in nullable locals. It
 * builds the object only after endObject, so missing keys are detected once the whole object has
 * been read. toJson writes the eight keys back in one fixed order through the same per-type
 * delegate adapters. Those delegates are looked up once, in the constructor, and shared by all
 * calls.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This class has been generated to convert JSON from/to API objects.
 */
class CredentialsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CredentialsResponse>() {
    /**
     * The key order here fixes the indices selectName returns, from "active" at 0 to "type" at 7,
     * and the when branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "dateCreated",
            "externalId", "id", "lastUpdated", "password", "status", "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "active")

    /**
     * One String adapter serves dateCreated, lastUpdated, password, status and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dateCreated")

    /**
     * Declared nullable, so externalId accepts JSON null or a value of any shape without a null
     * check.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "externalId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(CredentialsResponse)"

    override fun fromJson(reader: JsonReader): CredentialsResponse {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent.
        var active: Boolean? = null
        var dateCreated: String? = null
        var externalId: Any? = null
        var id: Long? = null
        var lastUpdated: String? = null
        var password: String? = null
        var status: String? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so with two "id" entries the last one
            // wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property throws via unexpectedNull, for
                // example {"active": null}.
                0 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                        "active", reader)
                1 -> dateCreated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateCreated", "dateCreated", reader)
                2 -> externalId = nullableAnyAdapter.fromJson(reader)
                3 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                4 -> lastUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdated", "lastUpdated", reader)
                5 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                6 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including nested arrays or objects, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys throw via missingProperty, checked in argument order. For example,
        // an object with only "active" and "id" fails on dateCreated first. Only externalId may
        // stay null.
        return CredentialsResponse(
                active = active ?: throw Util.missingProperty("active", "active", reader),
                dateCreated = dateCreated ?: throw Util.missingProperty("dateCreated",
                        "dateCreated", reader),
                externalId = externalId,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated",
                        "lastUpdated", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * Rejects a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CredentialsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("dateCreated")
        stringAdapter.toJson(writer, value.dateCreated)
        writer.name("externalId")
        // A null externalId is passed to the writer as JSON null, and whether it appears in the
        // output depends on the writer's serializeNulls setting.
        nullableAnyAdapter.toJson(writer, value.externalId)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("lastUpdated")
        stringAdapter.toJson(writer, value.lastUpdated)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects and My2nDeviceResponse without reflection. Construction fetches
 * one delegate adapter per property type from the Moshi instance, and the String and nullable
 * adapters are each shared by several properties. fromJson walks the object key by key and matches
 * each key against a fixed name table. It buffers values in locals and builds the data class only
 * after the closing brace, so required-field checks happen in two places. toJson emits the same
 * twelve keys in a fixed order, whatever order they were read in.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class My2nDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<My2nDeviceResponse>() {

    /**
     * The position of each name in this list is the branch number used in the when inside
     * fromJson. Reordering a name here without changing the branches would assign values to the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apartmentId", "callsStatus",
            "dateCreated", "deviceType", "externalId", "id", "lastUpdated", "name", "services",
            "site", "type", "userId")

    /**
     * Any-typed values come back as whichever standard Moshi type fits the JSON, such as a map,
     * list, string, boolean or Double. A numeric apartmentId of 12 is therefore held as 12.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "apartmentId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "callsStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dateCreated")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val servicesResponseAdapter: JsonAdapter<ServicesResponse> =
            moshi.adapter(ServicesResponse::class.java, emptySet(), "services")

    private val siteReponseAdapter: JsonAdapter<SiteReponse> = moshi.adapter(SiteReponse::class.java,
            emptySet(), "site")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userId")

    override fun toString(): String = "GeneratedJsonAdapter(My2nDeviceResponse)"

    /**
     * Reads one object. Keys may arrive in any order, a repeated key overwrites the earlier value,
     * and unknown keys are discarded.
     */
    override fun fromJson(reader: JsonReader): My2nDeviceResponse {
        reader.beginObject()
        // Locals start null, so after the loop a null means the key was never seen. For the
        // nullable properties it can also mean the key was present with a JSON null.
        var apartmentId: Any? = null
        var callsStatus: String? = null
        var dateCreated: String? = null
        var deviceType: Any? = null
        var externalId: String? = null
        var id: Long? = null
        var lastUpdated: String? = null
        var name: String? = null
        var services: ServicesResponse? = null
        var site: SiteReponse? = null
        var type: String? = null
        var userId: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    apartmentId = nullableAnyAdapter.fromJson(reader)
                }
                1 -> {
                    callsStatus = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // For a required string, an explicit JSON null fails here at once with the
                    // current reader path. An absent key is caught only when the object is built.
                    dateCreated = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dateCreated", "dateCreated", reader)
                }
                3 -> {
                    deviceType = nullableAnyAdapter.fromJson(reader)
                }
                4 -> {
                    externalId = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                6 -> {
                    lastUpdated = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                }
                7 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                8 -> {
                    services = servicesResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("services", "services", reader)
                }
                9 -> {
                    site = siteReponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("site", "site", reader)
                }
                10 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                11 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key, so extra fields in the payload do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader sits just past this object.
        reader.endObject()
        // Required values are checked in argument order. For input {"id": 3}, the first error
        // reported is the missing dateCreated, not name or site.
        return My2nDeviceResponse(
                apartmentId = apartmentId,
                callsStatus = callsStatus,
                dateCreated = dateCreated ?: throw Util.missingProperty("dateCreated",
                        "dateCreated", reader),
                deviceType = deviceType,
                externalId = externalId,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated",
                        reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                services = services ?: throw Util.missingProperty("services", "services", reader),
                site = site ?: throw Util.missingProperty("site", "site", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: My2nDeviceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in this fixed order. Nullable properties are passed to their
        // adapter even when null, and whether that null appears in the output depends on the
        // writer's settings.
        writer.beginObject()
        writer.name("apartmentId")
        nullableAnyAdapter.toJson(writer, value_.apartmentId)
        writer.name("callsStatus")
        nullableStringAdapter.toJson(writer, value_.callsStatus)
        writer.name("dateCreated")
        stringAdapter.toJson(writer, value_.dateCreated)
        writer.name("deviceType")
        nullableAnyAdapter.toJson(writer, value_.deviceType)
        writer.name("externalId")
        nullableStringAdapter.toJson(writer, value_.externalId)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("lastUpdated")
        stringAdapter.toJson(writer, value_.lastUpdated)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("services")
        servicesResponseAdapter.toJson(writer, value_.services)
        writer.name("site")
        siteReponseAdapter.toJson(writer, value_.site)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("userId")
        intAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}

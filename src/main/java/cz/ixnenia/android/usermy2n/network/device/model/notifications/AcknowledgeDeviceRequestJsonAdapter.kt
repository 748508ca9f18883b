/*
 * Converts AcknowledgeDeviceRequest to and from JSON by hand. fromJson matches each key against a
 * fixed name table, collects values in nullable locals, and checks the required ones only once the
 * object ends. toJson writes all twelve keys in a fixed order. Values are delegated to five
 * per-type adapters resolved once from the Moshi instance at construction.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * [JsonAdapter] for [AcknowledgeDeviceRequest].
 */
class AcknowledgeDeviceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AcknowledgeDeviceRequest>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * 0 to 11 branches in fromJson exactly.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "type",
            "receivedData",
            "internetConnectivity",
            "batteryInfo",
            "ackDelay",
            "batteryLevel",
            "activeDnd",
            "sinceForeground",
            "sinceNotification",
            "sinceCallNotification",
            "carrier",
        )
    /**
     * One adapter serves all four required strings: uuid, type, internetConnectivity and
     * isBatteryOptimized.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "receivedDate")
    /**
     * Shared by the five optional string fields, whose JSON nulls are stored as null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ackDelay")
    /**
     * Uses the primitive int type, matching the non-null Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "batteryLevel")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "wasDndActive")

    /**
     * The capacity of 46 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 24 for
     * the class name and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(AcknowledgeDeviceRequest)")
    }

    /**
     * Reading is in two phases: the loop below only records values, and required-field checks
     * happen after endObject, so the key order in the input does not matter.
     */
    override fun fromJson(reader: JsonReader): AcknowledgeDeviceRequest {
        reader.beginObject()
        var uuid: String? = null
        var type: String? = null
        var receivedDate: Date? = null
        var internetConnectivity: String? = null
        var isBatteryOptimized: String? = null
        var ackDelay: String? = null
        var batteryLevel: Int? = null
        var wasDndActive: Boolean? = null
        var sinceAppForeground: String? = null
        var sinceLastNotification: String? = null
        var sinceLastIncomingCallNotification: String? = null
        var carrierName: String? = null
        // If a key repeats, its later value overwrites the earlier one in the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a JSON null fails here through unexpectedNull, which names
                // both the property and its JSON key.
                0 ->
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 ->
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // The error names the property receivedDate but the JSON key receivedData,
                // matching the mapping in the name table.
                2 ->
                    receivedDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedDate",
                            "receivedData", reader)
                3 ->
                    internetConnectivity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "internetConnectivity", "internetConnectivity", reader)
                4 ->
                    isBatteryOptimized = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isBatteryOptimized", "batteryInfo", reader)
                // Optional field: null is stored as is, so this branch has no error path.
                5 ->
                    ackDelay = nullableStringAdapter.fromJson(reader)
                6 ->
                    batteryLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryLevel",
                            "batteryLevel", reader)
                7 ->
                    wasDndActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wasDndActive",
                            "activeDnd", reader)
                8 ->
                    sinceAppForeground = nullableStringAdapter.fromJson(reader)
                9 ->
                    sinceLastNotification = nullableStringAdapter.fromJson(reader)
                10 ->
                    sinceLastIncomingCallNotification = nullableStringAdapter.fromJson(reader)
                11 ->
                    carrierName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the checks below, so a missing field is reported only after the
        // whole object is consumed.
        reader.endObject()
        // A required key that never appeared reaches missingProperty here. For example, input
        // without "uuid" leaves uuid null and fails on the first argument.
        return AcknowledgeDeviceRequest(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                receivedDate = receivedDate ?: throw Util.missingProperty("receivedDate", "receivedData", reader),
                internetConnectivity = internetConnectivity ?: throw Util.missingProperty("internetConnectivity",
                        "internetConnectivity", reader),
                isBatteryOptimized = isBatteryOptimized ?: throw Util.missingProperty("isBatteryOptimized",
                        "batteryInfo", reader),
                ackDelay = ackDelay,
                batteryLevel = batteryLevel ?: throw Util.missingProperty("batteryLevel", "batteryLevel",
                        reader),
                wasDndActive = wasDndActive ?: throw Util.missingProperty("wasDndActive", "activeDnd", reader),
                sinceAppForeground = sinceAppForeground,
                sinceLastNotification = sinceLastNotification,
                sinceLastIncomingCallNotification = sinceLastIncomingCallNotification,
                carrierName = carrierName)
    }

    /**
     * Only non-null values are accepted; a nullable request must go through a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: AcknowledgeDeviceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the name table, using the JSON names rather than
        // the Kotlin ones.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("receivedData")
        dateAdapter.toJson(writer, value_.receivedDate)
        writer.name("internetConnectivity")
        stringAdapter.toJson(writer, value_.internetConnectivity)
        writer.name("batteryInfo")
        stringAdapter.toJson(writer, value_.isBatteryOptimized)
        // With a null ackDelay, the nullable adapter writes a JSON null, so whether the key
        // appears depends on the writer's serializeNulls setting.
        writer.name("ackDelay")
        nullableStringAdapter.toJson(writer, value_.ackDelay)
        writer.name("batteryLevel")
        intAdapter.toJson(writer, value_.batteryLevel)
        writer.name("activeDnd")
        booleanAdapter.toJson(writer, value_.wasDndActive)
        writer.name("sinceForeground")
        nullableStringAdapter.toJson(writer, value_.sinceAppForeground)
        writer.name("sinceNotification")
        nullableStringAdapter.toJson(writer, value_.sinceLastNotification)
        writer.name("sinceCallNotification")
        nullableStringAdapter.toJson(writer, value_.sinceLastIncomingCallNotification)
        writer.name("carrier")
        nullableStringAdapter.toJson(writer, value_.carrierName)
        writer.endObject()
    }
}

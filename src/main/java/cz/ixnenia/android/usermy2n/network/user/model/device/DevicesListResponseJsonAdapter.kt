/*
 * Reads and writes DevicesListResponse as a JSON object with the keys "results", "resultsFiltered"
 * and "resultsTotal". fromJson holds each matched key in a nullable local and constructs the
 * result only after endObject, so all three keys are required. toJson writes them back in that
 * fixed order. The list delegate converts each element through whatever adapter Moshi supplies for
 * My2nDeviceResponse.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * This class has been generated to convert JSON from/to API objects.
 */
class DevicesListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results", "resultsFiltered",
            "resultsTotal")

    /**
     * Built from a parameterized List<My2nDeviceResponse> type so that element conversion is
     * delegated. Error labels use the property name devices while the JSON key is "results".
     */
    private val listOfMy2nDeviceResponseAdapter:
            JsonAdapter<List<My2nDeviceResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            My2nDeviceResponse::class.java), emptySet(), "devices")

    /**
     * Shared by both count fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "resultsFiltered")

    override fun toString(): String = "GeneratedJsonAdapter(DevicesListResponse)"

    override fun fromJson(reader: JsonReader): DevicesListResponse {
        var devices: List<My2nDeviceResponse>? = null
        var resultsFiltered: Int? = null
        var resultsTotal: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list, and only JSON null or a missing key is
                // rejected.
                0 -> devices = listOfMy2nDeviceResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("devices", "results", reader)
                1 -> resultsFiltered = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resultsFiltered", "resultsFiltered", reader)
                2 -> resultsTotal = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resultsTotal", "resultsTotal", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, such as a "page" field, are skipped together with their whole
                    // value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order devices, resultsFiltered, resultsTotal, and the
        // first absent one throws.
        return DevicesListResponse(
                devices = devices ?: throw Util.missingProperty("devices", "results", reader),
                resultsFiltered = resultsFiltered ?: throw Util.missingProperty("resultsFiltered",
                        "resultsFiltered", reader),
                resultsTotal = resultsTotal ?: throw Util.missingProperty("resultsTotal",
                        "resultsTotal", reader)
        )
    }

    /**
     * A null input throws, so callers that want JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DevicesListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfMy2nDeviceResponseAdapter.toJson(writer, value.devices)
        writer.name("resultsFiltered")
        intAdapter.toJson(writer, value.resultsFiltered)
        writer.name("resultsTotal")
        intAdapter.toJson(writer, value.resultsTotal)
        writer.endObject()
    }
}

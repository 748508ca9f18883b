/*
 * Parses and writes SupportedDevicesResponseItem objects through Moshi, handing nested icons and
 * feature lists to adapters fetched from the Moshi instance at construction. fromJson collects
 * each known key into a nullable local and discards unknown keys along with their values. It
 * builds the item only after endObject, so all five properties are required and non-null. toJson
 * writes the five keys in a fixed order and rejects a null value, so nullable output needs
 * nullSafe.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SupportedDevicesResponseItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupportedDevicesResponseItem>() {
    /**
     * The position in this list is the index that selectName returns, from deviceGroup at 0
     * through features at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceGroup", "deviceType",
        "name", "icons", "features")

    /**
     * One string adapter serves deviceGroup, deviceType and name. The last argument is the
     * property name that Moshi reports in its errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceGroup")

    private val iconsAdapter: JsonAdapter<Icons> = moshi.adapter(Icons::class.java, emptySet(),
        "icons")

    /**
     * Built from a parameterized List<Feature> type, so each element is parsed by whatever adapter
     * Moshi has for Feature.
     */
    private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java),
            emptySet(), "features")

    override fun toString(): String = "GeneratedJsonAdapter(SupportedDevicesResponseItem)"

    override fun fromJson(reader: JsonReader): SupportedDevicesResponseItem {
        var deviceGroup: String? = null
        var deviceType: String? = null
        var name: String? = null
        var icons: Icons? = null
        var features: List<Feature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    deviceGroup = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceGroup", "deviceGroup", reader)

                1 ->
                    deviceType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)

                2 ->
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)

                // A null icons object or features array is rejected here, even though the mapped
                // item later allows the light and dark groups inside Icons to be absent.
                3 ->
                    icons = iconsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icons", "icons", reader)

                4 ->
                    features = listOfFeatureAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("features", "features", reader)

                -1 -> {
                    // Unknown keys are skipped whole, name and value, so extra fields in the
                    // response do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with no features key leaves features null, and this throws a
        // missing property error for features even when the other four keys were read.
        return SupportedDevicesResponseItem(
            deviceGroup = deviceGroup ?:
                    throw Util.missingProperty("deviceGroup", "deviceGroup", reader),
            deviceType = deviceType ?:
                    throw Util.missingProperty("deviceType", "deviceType", reader),
            name = name ?:
                    throw Util.missingProperty("name", "name", reader),
            icons = icons ?:
                    throw Util.missingProperty("icons", "icons", reader),
            features = features ?:
                    throw Util.missingProperty("features", "features", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SupportedDevicesResponseItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceGroup")
        stringAdapter.toJson(writer, value.deviceGroup)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icons")
        iconsAdapter.toJson(writer, value.icons)
        writer.name("features")
        listOfFeatureAdapter.toJson(writer, value.features)
        writer.endObject()
    }
}

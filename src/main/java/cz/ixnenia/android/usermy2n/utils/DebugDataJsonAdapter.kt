/*
 * Reads and writes DebugData as a JSON object of five strings. Reading collects each known key
 * into a local variable. It tracks in a bit mask which of the three defaulted fields (osVersion,
 * modelName, manufacturer) were read. When all three arrived it calls the ordinary constructor.
 * Otherwise it calls, by reflection, Kotlin's synthetic defaults constructor, which takes the mask
 * and fills absent fields with their declared defaults. Writing always emits all five fields.
 */
package cz.ixnenia.android.usermy2n.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * JSON adapter for [DebugData] handling its serialization and construction
 */
class DebugDataJsonAdapter(moshi: Moshi) : JsonAdapter<DebugData>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "applicationName",
        "applicationVersion",
        "osVersion",
        "modelName",
        "manufacturer"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "applicationName")

    /**
     * The synthetic constructor is looked up on the first use of the defaults path and kept, so
     * later reads skip the reflective lookup. It is volatile so a value stored by one thread is
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<DebugData>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DebugData").append(')')
    }

    override fun fromJson(reader: JsonReader): DebugData {
        // Starts with every bit set. Bits 2, 3 and 4 belong to osVersion, modelName and
        // manufacturer and are cleared when that key is read. A bit still set tells the synthetic
        // constructor to use that parameter's default.
        var computedMask = -1
        var applicationName: String? = null
        var applicationVersion: String? = null
        var osVersion: String? = null
        var modelName: String? = null
        var manufacturer: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    applicationName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "applicationName",
                        "applicationName",
                        reader
                    )
                }
                1 -> {
                    applicationVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "applicationVersion",
                        "applicationVersion",
                        reader
                    )
                }
                2 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("osVersion", "osVersion", reader)
                    computedMask = computedMask and 0xfffffffb.toInt()
                }
                3 -> {
                    modelName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("modelName", "modelName", reader)
                    computedMask = computedMask and 0xfffffff7.toInt()
                }
                4 -> {
                    manufacturer = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "manufacturer",
                        "manufacturer",
                        reader
                    )
                    computedMask = computedMask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields never
                    // fail a read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The mask equals this value only when bits 2 to 4 are all cleared, meaning all three
        // defaulted fields were read. For example, JSON lacking only osVersion ends at 0xfffffff7
        // and 0xffffffef combined, which is 0xffffffe7, so it takes the reflective path.
        if (computedMask == 0xffffffe3.toInt()) {
            val _applicationName: String = applicationName ?: throw missingProperty("applicationName", "applicationName", reader)
            val _applicationVersion: String = applicationVersion ?: throw missingProperty("applicationVersion", "applicationVersion", reader)
            // These casts never see null, because reaching this branch means each of the three was
            // assigned.
            val _osVersion: String = osVersion as String
            val _modelName: String = modelName as String
            val _manufacturer: String = manufacturer as String

            return DebugData(
                applicationName = _applicationName,
                applicationVersion = _applicationVersion,
                osVersion = _osVersion,
                modelName = _modelName,
                manufacturer = _manufacturer
            )
        } else {
            val constructorRef: Constructor<DebugData> = this.constructorRef ?: DebugData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            // Required fields are still checked first. The mask makes the constructor substitute
            // defaults for the absent fields, and the trailing null fills the marker parameter.
            return constructorRef.newInstance(
                applicationName ?: throw missingProperty("applicationName", "applicationName", reader),
                applicationVersion ?: throw missingProperty("applicationVersion", "applicationVersion", reader),
                osVersion,
                modelName,
                manufacturer,
                computedMask,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * allows null.
     */
    override fun toJson(writer: JsonWriter, value_: DebugData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("applicationName")
        stringAdapter.toJson(writer, value_.applicationName)

        writer.name("applicationVersion")
        stringAdapter.toJson(writer, value_.applicationVersion)

        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)

        writer.name("modelName")
        stringAdapter.toJson(writer, value_.modelName)

        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)

        writer.endObject()
    }
}

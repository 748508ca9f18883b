/*
 * Converts SubscribeDeviceRequest to and from a JSON object with seven keys, each handled by a
 * field adapter fetched from the Moshi instance at construction. Reading accepts keys in any order
 * into nullable locals, skips unknown keys, and checks the required values once the object closes.
 * Writing emits every key in a fixed order.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.ixnenia.android.usermy2n.utils.DebugData

class SubscribeDeviceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeDeviceRequest>() {
  /**
   * The position of each name here is its branch number in fromJson, so reordering this list means
   * renumbering the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "features",
      "production", "token", "voipCall", "type", "debugData")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "events")

  private val nullableFeaturesAdapter: JsonAdapter<Features?> =
      moshi.adapter(Features::class.java, emptySet(), "features")

  /**
   * production and voipCall share this adapter. Because it is nullable, it reads and writes JSON
   * null instead of rejecting it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "production")

  /**
   * token and type share this adapter, and both must be non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val debugDataAdapter: JsonAdapter<DebugData> = moshi.adapter(DebugData::class.java,
      emptySet(), "debugData")

  override fun toString(): String = "GeneratedJsonAdapter(SubscribeDeviceRequest)"

  override fun fromJson(reader: JsonReader): SubscribeDeviceRequest {
    var events: List<String>? = null
    var features: Features? = null
    var production: Boolean? = null
    var token: String? = null
    var voipCall: Boolean? = null
    var type: String? = null
    var debugData: DebugData? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
            "events", reader)
        // features, production and voipCall treat an explicit null and an absent key the same way:
        // the property is left null.
        1 -> features = nullableFeaturesAdapter.fromJson(reader)
        2 -> production = nullableBooleanAdapter.fromJson(reader)
        3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        4 -> voipCall = nullableBooleanAdapter.fromJson(reader)
        5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // events, token, type and debugData throw here on an explicit null, and after endObject if
        // their key is absent.
        6 -> debugData = debugDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugData",
            "debugData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscribeDeviceRequest(
        events = events ?: throw Util.missingProperty("events", "events", reader),
        features = features,
        production = production,
        token = token ?: throw Util.missingProperty("token", "token", reader),
        voipCall = voipCall,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        debugData = debugData ?: throw Util.missingProperty("debugData", "debugData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeDeviceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfStringAdapter.toJson(writer, value_.events)
    writer.name("features")
    // A null features, production or voipCall is passed to the nullable adapters, which write a
    // JSON null. Whether the key then appears depends on the writer's serializeNulls setting.
    nullableFeaturesAdapter.toJson(writer, value_.features)
    writer.name("production")
    nullableBooleanAdapter.toJson(writer, value_.production)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("voipCall")
    nullableBooleanAdapter.toJson(writer, value_.voipCall)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("debugData")
    debugDataAdapter.toJson(writer, value_.debugData)
    writer.endObject()
  }
}

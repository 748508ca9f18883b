/*
 * Converts SubscribeDeviceResponse to and from JSON without reflection. fromJson matches each name
 * against a fixed options table and keeps each value in a local nullable. It then builds the
 * object, failing if any required field was never seen. toJson writes all eight names in a fixed
 * order. Sub-adapters are fetched once from the Moshi instance at construction and shared by
 * fields of the same type.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscribeDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeDeviceResponse>() {
  /**
   * selectName returns the index into this list, so the order must match the when branches in
   * fromJson, from deviceId at 0 to voipCall at 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "events", "id",
      "production", "remoteToken", "token", "type", "voipCall")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "deviceId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "events")

  /**
   * The boxed Boolean type lets a JSON null read as null; production and voipCall share this
   * adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "production")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "remoteToken")

  /**
   * token and type share this adapter; a null it returns is rejected by the unexpectedNull checks.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): SubscribeDeviceResponse {
    // Each local starts null, so after the loop a null means that name never appeared.
    var deviceId: Int? = null
    var events: List<String>? = null
    var id: Int? = null
    var production: Boolean? = null
    var remoteToken: String? = null
    var token: String? = null
    var type: String? = null
    var voipCall: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate names are not rejected; a later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // Required fields fail at once on an explicit JSON null, which is a different error from
        // the missing-property one raised after the loop.
        0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        1 -> events = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
            "events", reader)
        2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Optional fields treat null and absence alike, so the result cannot tell them apart.
        3 -> production = nullableBooleanAdapter.fromJson(reader)
        4 -> remoteToken = nullableStringAdapter.fromJson(reader)
        5 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        7 -> voipCall = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"deviceId":5,"events":[],"id":1,"token":"t"} throws missingProperty for type here,
    // while extra unknown names never cause an error.
    return SubscribeDeviceResponse(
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

  public override fun toJson(writer: JsonWriter, value_: SubscribeDeviceResponse?) {
    // A null top-level value is refused here; wrapping the adapter with nullSafe() handles it
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("events")
    listOfStringAdapter.toJson(writer, value_.events)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("production")
    // The name is written even when the value is null; whether the pair appears in the output
    // depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.production)
    writer.name("remoteToken")
    nullableStringAdapter.toJson(writer, value_.remoteToken)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("voipCall")
    nullableBooleanAdapter.toJson(writer, value_.voipCall)
    writer.endObject()
  }

  /**
   * 45 presizes the builder to the exact length of
   * "GeneratedJsonAdapter(SubscribeDeviceResponse)".
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SubscribeDeviceResponse").append(')') }
}

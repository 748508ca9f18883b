/*
 * Converts ContactResponse to and from JSON through Moshi. fromJson reads each known key into a
 * nullable local and skips unknown ones. After the object closes, it checks that every required
 * property arrived before it calls the constructor. There is no default-value path, so an absent
 * key for a non-null property always fails. toJson writes all ten keys, and dtmfs and
 * cameraSettings are handled by adapters taken from the same Moshi instance.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContactResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContactResponse>() {
  /**
   * Indexes 0 to 9 match the branches in fromJson, so adding or reordering a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "modelName",
      "sipNumber", "answerMode", "dtmfs", "faceTracking", "cameraSettings", "deviceType",
      "deviceGroup")

  /**
   * Shared by all six required string properties; a JSON null read through it comes back as null,
   * which the callers turn into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by answerMode and faceTracking, whose JSON null is stored as is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "answerMode")

  /**
   * A missing or null dtmfs throws, but an empty array is accepted.
   */
  private val listOfDtmfResponseAdapter: JsonAdapter<List<DtmfResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DtmfResponse::class.java),
      emptySet(), "dtmfs")

  private val nullableCameraSettingsResponseAdapter: JsonAdapter<CameraSettingsResponse?> =
      moshi.adapter(CameraSettingsResponse::class.java, emptySet(), "cameraSettings")

  override fun toString(): String = "GeneratedJsonAdapter(ContactResponse)"

  override fun fromJson(reader: JsonReader): ContactResponse {
    // Every local starts null, so after the loop null marks an absent required key. For the three
    // nullable properties, absence and an explicit null end the same way.
    var name: String? = null
    var type: String? = null
    var modelName: String? = null
    var sipNumber: String? = null
    var answerMode: String? = null
    var dtmfs: List<DtmfResponse>? = null
    var faceTracking: String? = null
    var cameraSettings: CameraSettingsResponse? = null
    var deviceType: String? = null
    var deviceGroup: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: "name": null throws unexpectedNull at once, while an object with no "name" gets
        // through the loop and fails in missingProperty below. A repeated key keeps its last
        // value.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> modelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelName",
            "modelName", reader)
        3 -> sipNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sipNumber",
            "sipNumber", reader)
        4 -> answerMode = nullableStringAdapter.fromJson(reader)
        5 -> dtmfs = listOfDtmfResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtmfs",
            "dtmfs", reader)
        6 -> faceTracking = nullableStringAdapter.fromJson(reader)
        7 -> cameraSettings = nullableCameraSettingsResponseAdapter.fromJson(reader)
        8 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)
        9 -> deviceGroup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceGroup",
            "deviceGroup", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value of the unmatched key, including nested arrays or objects, so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so the first absent required key is the one reported.
    return ContactResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        modelName = modelName ?: throw Util.missingProperty("modelName", "modelName", reader),
        sipNumber = sipNumber ?: throw Util.missingProperty("sipNumber", "sipNumber", reader),
        answerMode = answerMode,
        dtmfs = dtmfs ?: throw Util.missingProperty("dtmfs", "dtmfs", reader),
        faceTracking = faceTracking,
        cameraSettings = cameraSettings,
        deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
        deviceGroup = deviceGroup ?: throw Util.missingProperty("deviceGroup", "deviceGroup", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContactResponse?) {
    // A nullable ContactResponse has to be written through the nullSafe wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the declared order, whatever order they were read in.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("modelName")
    stringAdapter.toJson(writer, value_.modelName)
    writer.name("sipNumber")
    stringAdapter.toJson(writer, value_.sipNumber)
    writer.name("answerMode")
    nullableStringAdapter.toJson(writer, value_.answerMode)
    writer.name("dtmfs")
    listOfDtmfResponseAdapter.toJson(writer, value_.dtmfs)
    writer.name("faceTracking")
    nullableStringAdapter.toJson(writer, value_.faceTracking)
    writer.name("cameraSettings")
    nullableCameraSettingsResponseAdapter.toJson(writer, value_.cameraSettings)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("deviceGroup")
    stringAdapter.toJson(writer, value_.deviceGroup)
    writer.endObject()
  }
}

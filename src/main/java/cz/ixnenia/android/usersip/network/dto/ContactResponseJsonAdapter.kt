/*
 * Converts ContactResponse to and from a JSON object with Moshi, using ten fixed property names.
 * The constructor fetches one adapter per value type from the given Moshi instance once, and
 * fromJson and toJson both reuse them. The plain string adapter serves all six required string
 * fields, and the nullable one serves answerMode and faceTracking. fromJson gathers each
 * recognised property into a local and skips anything else. It builds the object only after the
 * closing brace, so a required property is checked for null the moment it is read but for presence
 * only at the end.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContactResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContactResponse>() {
    /**
     * The position of each name is the index selectName returns and fromJson's when matches, so
     * adding or reordering a name means renumbering those branches; a name not in this list yields
     * -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "type",
            "modelName",
            "sipNumber",
            "answerMode",
            "dtmfs",
            "faceTracking",
            "cameraSettings",
            "deviceType",
            "deviceGroup",
        )
    /**
     * Shared by name, type, modelName, sipNumber, deviceType and deviceGroup even though it is
     * looked up under name; a null it returns while reading is turned into an error by the caller.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )
    /**
     * Same String lookup as stringAdapter; the difference is only that results for answerMode and
     * faceTracking are stored as they come, null included.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "answerMode",
        )
    /**
     * An empty JSON array gives an empty list, which passes the non-null check in fromJson.
     */
    private val listOfDtmfResponseAdapter: JsonAdapter<List<DtmfResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DtmfResponse::class.java,
            ),
            emptySet(),
            "dtmfs",
        )
    /**
     * A null result here leaves cameraSettings null instead of failing.
     */
    private val nullableCameraSettingsResponseAdapter: JsonAdapter<CameraSettingsResponse?> =
        moshi.adapter(
            CameraSettingsResponse::class.java,
            emptySet(),
            "cameraSettings",
        )

    /**
     * Capacity 37 is the exact label length: 21 prefix characters, 15 for ContactResponse and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("ContactResponse").append(')') }

    /**
     * Expects the reader at the start of an object and leaves it after the matching end; if a key
     * appears twice, the later value wins, since each branch simply assigns.
     */
    override fun fromJson(reader: JsonReader): ContactResponse {
        reader.beginObject()
        // All start as null, so after the loop a null required local means the key never appeared.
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with Util.unexpectedNull, before the rest
                    // of the object is read; for example "name":null stops parsing at this point.
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }

                1 -> {
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )
                }

                2 -> {
                    modelName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "modelName",
                                "modelName",
                                reader,
                            )
                }

                3 -> {
                    sipNumber =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sipNumber",
                                "sipNumber",
                                reader,
                            )
                }

                4 -> {
                    // Optional: a JSON null and an absent key both end as null.
                    answerMode = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    dtmfs =
                        listOfDtmfResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "dtmfs",
                                "dtmfs",
                                reader,
                            )
                }

                6 -> {
                    faceTracking = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    cameraSettings = nullableCameraSettingsResponseAdapter.fromJson(reader)
                }

                8 -> {
                    deviceType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "deviceType",
                                "deviceType",
                                reader,
                            )
                }

                9 -> {
                    deviceGroup =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "deviceGroup",
                                "deviceGroup",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader on the next name; for
                    // "extra":{"a":1} the whole nested object is consumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence checks run here in parameter order, so when several required keys are missing
        // the error names the earliest one. Example: an object with every required key, "dtmfs":[]
        // and no answerMode, faceTracking or cameraSettings yields a contact whose three optional
        // fields are null.
        return ContactResponse(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            modelName =
                modelName ?: throw Util.missingProperty(
                    "modelName",
                    "modelName",
                    reader,
                ),
            sipNumber =
                sipNumber ?: throw Util.missingProperty(
                    "sipNumber",
                    "sipNumber",
                    reader,
                ),
            answerMode = answerMode,
            dtmfs = dtmfs ?: throw Util.missingProperty("dtmfs", "dtmfs", reader),
            faceTracking = faceTracking,
            cameraSettings = cameraSettings,
            deviceType =
                deviceType ?: throw Util.missingProperty(
                    "deviceType",
                    "deviceType",
                    reader,
                ),
            deviceGroup =
                deviceGroup ?: throw Util.missingProperty(
                    "deviceGroup",
                    "deviceGroup",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ContactResponse?,
    ) {
        // A null contact is rejected rather than written as JSON null; a caller that needs that
        // must use a nullSafe wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written in fixed order, optional ones included; whether a null
        // optional value appears in the output is decided by the writer's serializeNulls setting.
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

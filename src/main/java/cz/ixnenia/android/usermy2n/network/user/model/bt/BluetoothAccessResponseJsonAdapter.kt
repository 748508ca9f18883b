/*
 * Converts BluetoothAccessResponse to and from JSON with Moshi, using one String adapter for all
 * six fields. fromJson stores each value in a nullable local as its name appears, in any order.
 * After the whole object is read, it builds the response. A field that is absent throws
 * missingProperty, and an explicit JSON null throws unexpectedNull. toJson writes the six names in
 * a fixed order and refuses a null value.
 */
package cz.ixnenia.android.usermy2n.network.user.model.bt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BluetoothAccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BluetoothAccessResponse>() {

    /**
     * The position of each name is the index that selectName returns, so "id" maps to branch 0 and
     * "keyId" maps to branch 5. Reordering this list without also changing the branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "authId", "authIdHash",
            "locationId", "publicKey", "keyId")

    /**
     * A single adapter is enough because every field is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(${"BluetoothAccessResponse"})"

    /**
     * If a name appears twice, the later value overwrites the earlier one, so the last occurrence
     * wins.
     */
    override fun fromJson(reader: JsonReader): BluetoothAccessResponse {
        var id: String? = null
        var authId: String? = null
        var authIdHash: String? = null
        var locationId: String? = null
        var publicKey: String? = null
        var keyId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> authId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authId",
                        "authId", reader)
                2 -> authIdHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authIdHash", "authIdHash", reader)
                3 -> locationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locationId", "locationId", reader)
                4 -> publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicKey", "publicKey", reader)
                5 -> keyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyId",
                        "keyId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before construction, so the reader ends up positioned after
        // this object's closing brace.
        reader.endObject()
        // A local that is still null means its name never appeared. The checks run in argument
        // order, so for {"id":"a"} the error names authId first.
        return BluetoothAccessResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            authId = authId ?: throw Util.missingProperty("authId", "authId", reader),
            authIdHash = authIdHash ?: throw Util.missingProperty("authIdHash", "authIdHash",
                    reader),
            locationId = locationId ?: throw Util.missingProperty("locationId", "locationId",
                    reader),
            publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader),
            keyId = keyId ?: throw Util.missingProperty("keyId", "keyId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BluetoothAccessResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the six constructor strings are written. The derived byte arrays are computed again
        // when the JSON is read back.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("authId")
        stringAdapter.toJson(writer, value_.authId)
        writer.name("authIdHash")
        stringAdapter.toJson(writer, value_.authIdHash)
        writer.name("locationId")
        stringAdapter.toJson(writer, value_.locationId)
        writer.name("publicKey")
        stringAdapter.toJson(writer, value_.publicKey)
        writer.name("keyId")
        stringAdapter.toJson(writer, value_.keyId)
        writer.endObject()
    }
}

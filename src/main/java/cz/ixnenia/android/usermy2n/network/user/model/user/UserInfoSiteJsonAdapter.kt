/*
 * Converts JSON objects with "id" and "name" keys to and from UserInfoSite values. Each value is
 * handed to the Long or String adapter taken from the Moshi instance given at construction.
 */
package cz.ixnenia.android.usermy2n.network.user.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserInfoSiteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserInfoSite>() {

    /**
     * Indexes follow the order given here and match the when branches in fromJson: 0 for "id", 1
     * for "name". selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(UserInfoSite)"

    override fun fromJson(reader: JsonReader): UserInfoSite {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
              // An explicit JSON null for either key throws at once instead of being stored.
              0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
              -1 -> {
                // Unknown keys and their values are skipped, so extra fields in the response do
                // not fail parsing.
                reader.skipName()
                reader.skipValue()
              }
            }
        }
        reader.endObject()
        // A key absent from the object throws a missing-property error here. If a key appears
        // twice, the later value wins.
        return UserInfoSite(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserInfoSite?) {
        // A null value throws. Callers that need null output must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}

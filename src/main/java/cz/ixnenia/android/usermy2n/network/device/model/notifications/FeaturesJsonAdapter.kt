/*
 * Converts Features to and from a JSON object whose only recognised key is sips, and hands the
 * nested value to a Sips adapter taken from the Moshi instance. Reading collects the value while
 * scanning keys and builds Features after the object closes, while writing always emits the sips
 * key.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<Features>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sips")

  private val sipsAdapter: JsonAdapter<Sips> = moshi.adapter(Sips::class.java, emptySet(), "sips")

  override fun toString(): String = "GeneratedJsonAdapter(Features)"

  override fun fromJson(reader: JsonReader): Features {
    var sips: Sips? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for sips and -1 for any other key, and unknown keys are skipped
      // together with their values.
      when (reader.selectName(options)) {
        // An explicit JSON null for sips fails at once, but a missing key is only caught when
        // Features is built after endObject.
        0 -> sips = sipsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sips", "sips",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Features(
        sips = sips ?: throw Util.missingProperty("sips", "sips", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Features?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sips")
    sipsAdapter.toJson(writer, value_.sips)
    writer.endObject()
  }
}

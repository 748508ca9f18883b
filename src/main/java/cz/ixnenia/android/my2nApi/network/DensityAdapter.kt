/*
 * Converts ScreenDensity to and from its queryParameter string; OpenApiKt registers it for
 * ScreenDensity when it builds the Retrofit instance.
 */
package cz.ixnenia.android.my2nApi.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity

internal class DensityAdapter : JsonAdapter<ScreenDensity>() {
    @FromJson
    override fun fromJson(reader: JsonReader): ScreenDensity? {
        val screenDensity = reader.nextString()
        // A string that matches no entry's queryParameter yields null, not an error.
        return ScreenDensity.entries.find { it.queryParameter == screenDensity }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ScreenDensity?) {
        value?.let { writer.value(value.queryParameter) }
    }
}

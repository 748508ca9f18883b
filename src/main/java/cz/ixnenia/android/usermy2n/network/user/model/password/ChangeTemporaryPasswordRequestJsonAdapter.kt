/*
 * Reads and writes ChangeTemporaryPasswordRequest through Moshi, with password required and action
 * optional. When action is present in the JSON, the public constructor is called directly. When it
 * is absent, the adapter finds Kotlin's default-arguments constructor by reflection, caches it,
 * and lets it supply the declared default. Writing always emits both keys.
 */
package cz.ixnenia.android.usermy2n.network.user.model.password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ChangeTemporaryPasswordRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangeTemporaryPasswordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("password", "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "password")

    /**
     * Caches the reflective constructor lookup; volatile, so a value stored by one thread is seen
     * by others. Concurrent first calls may each perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChangeTemporaryPasswordRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChangeTemporaryPasswordRequest)"

    override fun fromJson(reader: JsonReader): ChangeTemporaryPasswordRequest {
        var password: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    password = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("password", "password", reader)
                }
                1 -> {
                    action = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("action", "action", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"password":"p","action":"X"} takes this branch and keeps X, while
        // {"password":"p"} falls through to the reflective path.
        return if (action != null) {
            ChangeTemporaryPasswordRequest(password ?: throw Util.missingProperty("password", "password", reader), action)
        } else {
            // This branch is taken when any of the following parameters with defaults are absent in Json:
            // - action
            val localConstructor: Constructor<ChangeTemporaryPasswordRequest> = constructorRef ?:
                ChangeTemporaryPasswordRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            // Passing -1 sets every bit, so the null action is replaced by ACTION and becomes
            // PASSWORD_CHANGE. Password has no default, so its absence is still checked before the
            // call.
            localConstructor.newInstance(
                password ?: throw Util.missingProperty("password", "password", reader),
                action,
                -1,
                null)

        }
    }

    override fun toJson(writer: JsonWriter, value: ChangeTemporaryPasswordRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}

/*
 * Converts CompaniesListResponse to and from JSON, using a list adapter for the company entries
 * and one int adapter for both counts. While reading, each known key is collected into a nullable
 * local, and the object is built only if all three keys were seen. A JSON null or a missing key
 * raises an error naming both the property and its JSON key. Writing emits results,
 * resultsFiltered and resultsTotal in that order.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CompaniesListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompaniesListResponse>() {
    /**
     * These positions are selectName's return values 0, 1 and 2, matched by the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "resultsFiltered",
        "resultsTotal")

    /**
     * Built from a parameterized List of CompanyResponse type so Moshi resolves the element
     * adapter for CompanyResponse.
     */
    private val listOfCompanyResponseAdapter: JsonAdapter<List<CompanyResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CompanyResponse::class.java), emptySet(),
        "companies")

    /**
     * Reused for both resultsFiltered and resultsTotal, since both are plain Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "resultsFiltered")

    /**
     * Capacity 43 is the exact length: 21 prefix characters, 21 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CompaniesListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CompaniesListResponse {
        // Null here means the key has not been read yet; a repeated key overwrites the earlier
        // value.
        var companies: List<CompanyResponse>? = null
        var resultsFiltered: Int? = null
        var resultsTotal: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null is rejected at once because the property is non-nullable
                    // and has no default.
                    companies =
                        this.listOfCompanyResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("companies", "results", reader)
                }
                1 -> {
                    resultsFiltered = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("resultsFiltered", "resultsFiltered", reader)
                }
                2 -> {
                    resultsTotal = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("resultsTotal", "resultsTotal", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each local that is still null means its key never appeared. Example:
        // {"results":[],"resultsTotal":5} passes the loop but throws here for resultsFiltered.
        return CompaniesListResponse(
            companies = companies ?: throw Util.missingProperty("companies", "results", reader),
            resultsFiltered = resultsFiltered ?: throw
                Util.missingProperty("resultsFiltered", "resultsFiltered", reader),
            resultsTotal = resultsTotal ?: throw
                Util.missingProperty("resultsTotal", "resultsTotal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompaniesListResponse?) {
        // Null objects are refused; wrapping with nullSafe() writes them as JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        this.listOfCompanyResponseAdapter.toJson(writer, value_.companies)
        writer.name("resultsFiltered")
        this.intAdapter.toJson(writer, value_.resultsFiltered)
        writer.name("resultsTotal")
        this.intAdapter.toJson(writer, value_.resultsTotal)
        writer.endObject()
    }
}

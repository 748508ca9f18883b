/*
 * Holds a named phonebook and its list of contacts read from JSON; both keys are required.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhonebookResponse(
    @Json(name = "name") val name: String,
    @Json(name = "contacts") val contacts: List<ContactResponse>
)

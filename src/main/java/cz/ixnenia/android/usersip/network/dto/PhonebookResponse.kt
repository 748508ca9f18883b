/*
 * Holds a named phonebook and its list of contacts as read from JSON.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhonebookResponse(
    @Json(name = "name") val name: String,
    @Json(name = "contacts") val contacts: List<ContactResponse>,
)

/*
 * Bundles the cached phonebook response with the cached list of supported devices, so each can
 * carry its own cache state.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.my2nbase.type.CachedResponse

data class PhonebookApiInfo(
    val apiPhonebook: CachedResponse<ApiPhonebook>,
    val supportedDevices: CachedResponse<List<SupportedDevice>>
)

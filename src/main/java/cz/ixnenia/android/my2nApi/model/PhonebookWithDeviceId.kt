/*
 * Pairs phonebook API info with a numeric device id.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo

data class PhonebookWithDeviceId(
    val deviceId: Long,
    val phonebookInfo: PhonebookApiInfo
)

/*
 * Pairs a contact's id with the id of a supported device row.
 */
package com.nn.datastore.database.contact.entity.partial

data class ContactSupportedDeviceIds(
    val contactId: Long,
    val supportedDeviceId: Long
)

/*
 * Holds a legacy Contact and a ContactEntity together as one immutable value.
 */
package com.nn.datastore.database.sipDevice.legacy

import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.legacy.dto.Contact

/**
 * As a data class, equality and hashing compare both contacts together.
 */
internal data class OldContactNewContactPair (
    val oldContact: Contact,
    val newContactEntity: ContactEntity
)

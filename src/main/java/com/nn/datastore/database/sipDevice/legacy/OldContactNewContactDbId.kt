/*
 * Pairs a legacy contact with the row id its migrated copy received.
 */
package com.nn.datastore.database.sipDevice.legacy

import com.nn.datastore.database.legacy.dto.Contact

internal data class OldContactNewContactDbId(
    val newContactDbId: Long,
    val oldContact: Contact,
)

/*
 * Holds legacy contacts together with call log data grouped under string keys.
 */
package com.nn.datastore.database.sipDevice.legacy

import com.nn.datastore.database.legacy.dto.Contact

internal data class LegacyData(val contacts: List<Contact>, val callLogDataMap: Map<String, List<CallLogData>>)

/*
 * Stored user identified only by a SIP number, with no device id or subscription data.
 */
package com.nn.datastore.database.user.dto

import cz.ixnenia.android.my2nbase.type.SipNumber
import java.net.URL

data class SipUserDto(
    override val databaseId: Long,
    override val endpointUrl: URL,
    override val password: String,

    val sipNumber: SipNumber
) : UserDto {
    /**
     * String-based constructor; URL(String) throws MalformedURLException for an invalid
     * endpointUrl.
     */
    constructor(
        databaseId: Long,
        endpointUrl: String,
        password: String,

        sipNumber: String
    ) : this(
        databaseId,
        URL(endpointUrl),
        password,
        SipNumber(sipNumber)
    )
}

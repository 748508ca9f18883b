/*
 * Stored user that signs in as an anonymous device. It pairs the shared UserDto fields with the
 * device's SIP number and API id.
 */
package com.nn.datastore.database.user.dto

import cz.ixnenia.android.my2nbase.type.SipNumber
import java.net.URL

data class AnonymousDeviceUserDto(
    override val databaseId: Long,
    override val endpointUrl: URL,
    override val password: String,

    val sipNumber: SipNumber,
    val deviceApiId: Long
) : UserDto {
    /**
     * Builds the DTO from raw column strings; URL(String) throws MalformedURLException when
     * endpointUrl isn't a valid URL.
     */
    constructor(
        databaseId: Long,
        endpointUrl: String,
        password: String,

        sipNumber: String,
        deviceApiId: Long
    ) : this(
        databaseId,
        URL(endpointUrl),
        password,
        SipNumber(sipNumber),
        deviceApiId
    )
}

/*
 * Stored user that signs in with a login email, plus an optional user notification subscription id
 * and a flag saying whether the account has devices.
 */
package com.nn.datastore.database.user.dto

import cz.ixnenia.android.my2nbase.type.Email
import java.net.URL

data class My2nUserDto(
    override val databaseId: Long,
    override val endpointUrl: URL,
    override val password: String,

    val loginEmail: Email,
    val userNotificationSubscriptionId: Long?,
    val hasAnyDevices: Boolean
) : UserDto {
    /**
     * Converts raw strings to the typed fields; a malformed endpointUrl makes URL(String) throw
     * MalformedURLException.
     */
    constructor(
        databaseId: Long,
        endpointUrl: String,
        password: String,

        loginEmail: String,
        userNotificationSubscriptionId: Long?,
        hasAnyDevices: Boolean
    ) : this(
        databaseId,
        URL(endpointUrl),
        password,
        Email(loginEmail),
        userNotificationSubscriptionId,
        hasAnyDevices
    )
}

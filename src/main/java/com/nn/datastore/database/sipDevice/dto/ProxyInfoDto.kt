/*
 * Holds proxy connection settings: address, plain and SIPS ports, credentials, and SIPS and SRTP
 * flags.
 */
package com.nn.datastore.database.sipDevice.dto

data class ProxyInfoDto(
    val address: String,
    val port: Int,
    val sipsPort: Int,
    val username: String,
    val password: String,
    val sipsEnabled: Boolean,
    val srtpEnabled: Boolean
)

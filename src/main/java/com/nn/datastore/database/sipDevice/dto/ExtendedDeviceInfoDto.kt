/*
 * Holds extended device details as plain field values: credentials, type, site, company and
 * migration login.
 */
package com.nn.datastore.database.sipDevice.dto

data class ExtendedDeviceInfoDto(
    val deviceUsername: String,
    val devicePassword: String,
    val type: String,
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val hasBeenMigrated: Boolean,
    val migrationUsername: String,
    val migrationPassword: String
)

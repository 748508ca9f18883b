/*
 * Plain holder of a selected device's credentials, site and company, notify credentials and a
 * migrated flag, with no behaviour.
 */
package com.nn.datastore.database.migration.eleven.model

class SelectedDeviceDataDb2(
    val apiId: String,
    val deviceUsername: String,
    val devicePassword: String,
    val deviceName: String,
    val type: String,
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val hasBeenMigrated: Boolean,
    val notifyUsername: String,
    val notifyPassword: String,
)

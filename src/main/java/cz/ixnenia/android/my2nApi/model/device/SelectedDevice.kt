/*
 * Holds one chosen device with its site, company, login and notification credentials as an
 * immutable value with generated equality and copy.
 */
package cz.ixnenia.android.my2nApi.model.device

data class SelectedDevice(
    val databaseId: Long,
    val id: Long,
    val deviceUsername: String,
    val devicePassword: String,
    val deviceName: String,
    val type: String,
    val userUsername: String,
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val hasBeenMigrated: Boolean,
    val notifyUsername: String,
    val notifyPassword: String,
)

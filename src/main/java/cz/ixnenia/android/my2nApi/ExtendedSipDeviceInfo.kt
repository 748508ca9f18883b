/*
 * Holds a SIP device's login, its site and company, and a migration flag with separate migration
 * credentials.
 */
package cz.ixnenia.android.my2nApi

data class ExtendedSipDeviceInfo(
    val deviceUsername: String,
    val devicePassword: String,
    val type: String,
    val siteId: Long,
    val siteName: String,
    val companyId:Long,
    val companyName:String,
    val hasBeenMigrated:Boolean,
    val migrationUsername: String,
    val migrationPassword: String
)

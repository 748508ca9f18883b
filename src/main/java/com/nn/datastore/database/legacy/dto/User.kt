/*
 * Holds one user record from the legacy database: device identity, base credentials, notification
 * subscription ids, and optional proxy, SIPS certificate and SRTP settings.
 */
package com.nn.datastore.database.legacy.dto

@Deprecated("Legacy database")
data class User(
    val uid: String,
    val deviceId : String,
    val deviceName : String,
    var active : Boolean,
    val baseCredentialName : String,
    val baseCredentialPassword : String,
    val baseCredentialUrl: String,
    val deviceNotifySubscriptionId: Long?,
    val userNotifySubscriptionId: Long?,
    val proxyName: String?,
    val proxyPassword: String?,
    val proxyAddress: String?,
    val proxyPort: Int?,
    val proxySipsPort: Int?,

    val proxySipsClientCert: String?,
    val proxySipsClientCertKey:String?,
    val proxySipsPublicCert:String?,
    val proxySipsCertEndDate: Long?,

    val sipsEnabled: Boolean?,
    val srtpEnabled: Boolean?,
    val phonebookName : String?,
    val lastNotificationSubscriptionAppVersion: Int?
    ) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and a
     * copied User starts with an empty phonebook.
     */
    var phonebook : List<Contact> = arrayListOf()
}

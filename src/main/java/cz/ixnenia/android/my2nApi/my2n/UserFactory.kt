/*
 * Creates the three user types from a stored database id and login credentials; only the My2n user
 * also takes a user notification subscription id.
 */
package cz.ixnenia.android.my2nApi.my2n

import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.model.My2nUser

interface UserFactory {
    fun createAnonymousDeviceUser(
        databaseId: Long,
        username: String,
        password: String,
        url: String
    ): AnonymousDeviceUser

    fun createMy2nUser(
        databaseId: Long,
        username: String,
        password: String,
        url: String,
        userNotificationSubscriptionId: Long
    ): My2nUser

    fun createSipUser(
        databaseId: Long,
        username: String,
        password: String,
        url: String
    ): SipUser
}

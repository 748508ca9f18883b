/*
 * Carries devices, notification subscription id and token between login steps.
 */
package cz.ixnenia.android.my2nApi.login.flow

import cz.ixnenia.android.my2nApi.model.device.My2nDevice

data class My2nUserLoginResult(val my2nDevices: List<My2nDevice>, val userNotificationSubscriptionId: Long, val token: String)

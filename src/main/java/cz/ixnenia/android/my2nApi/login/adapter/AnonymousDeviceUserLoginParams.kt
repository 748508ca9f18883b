/*
 * Holds a device ID, a password and an optional URL for anonymous device login.
 */
package cz.ixnenia.android.my2nApi.login.adapter

class AnonymousDeviceUserLoginParams(
    internal val deviceId: Long,
    internal val password: String,
    internal val url: String?
): LoginParams

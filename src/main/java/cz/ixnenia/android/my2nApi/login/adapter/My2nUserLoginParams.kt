/*
 * Holds an e-mail, a password, an optional URL and an optional preselected device ID for account
 * login.
 */
package cz.ixnenia.android.my2nApi.login.adapter

class My2nUserLoginParams(
    internal val email: String,
    internal val password: String,
    internal val url: String?,
    internal val selectedDeviceId: Long?): LoginParams

/*
 * Holds a device's username, password and raw URL as an immutable value with generated equality,
 * usable as either credential kind and serializable.
 */
package cz.ixnenia.android.usermy2n.model

import cz.ixnenia.android.my2nbase.credentials.DeviceCredentials
import cz.ixnenia.android.my2nbase.credentials.LoginCredentials

import java.io.Serializable

data class My2nDeviceCredentials(
    override val username: String,
    override val password: String,
    override val rawUrl: String
) :
    DeviceCredentials, LoginCredentials, Serializable

/*
 * Sealed root of nearby-device events, each identified by its mac.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

internal sealed class DeviceAround(val mac: String)

/*
 * Common base holding only a MAC string, shared by appeared and disappeared devices.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

internal abstract class DeviceAround(val mac: String)

/*
 * Event for a departed device, carrying only its mac, no state.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

internal class DeviceDisappeared(mac: String) : DeviceAround(mac)

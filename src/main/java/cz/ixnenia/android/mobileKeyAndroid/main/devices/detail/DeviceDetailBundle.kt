/*
 * Carries the selected device's address to the device detail fragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices.detail

import com.bridabex.android.appskeleton.fragment.BaseBundle

class DeviceDetailBundle(var address: String) : BaseBundle()

/*
 * Carries the address of the device whose detail screen is opened.
 */
package cz.ixnenia.android.mobile_key_android.main.devices.detail

import com.bridabex.android.appskeleton.fragment.BaseBundle

class DeviceDetailBundle(
    var address: String
): BaseBundle()

/*
 * The user's choice is either nothing selected or a selection that delegates its SipDevice members
 * to sipDeviceInfo.
 */
package cz.ixnenia.android.my2nApi.model.device

import cz.ixnenia.android.my2nApi.ExtendedSipDeviceInfo

sealed interface My2nUserDeviceSelection {

    object NotSelected : My2nUserDeviceSelection

    data class DeviceSelection(
        val sipDeviceInfo: SipDeviceInfo,
        val extendedInfo: ExtendedSipDeviceInfo,
    ) : My2nUserDeviceSelection, SipDevice by sipDeviceInfo

}

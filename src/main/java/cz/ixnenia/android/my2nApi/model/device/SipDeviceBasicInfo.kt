/*
 * Minimal SIP device built from either of two network responses, keeping only id and name and
 * using the default apiId match.
 */
package cz.ixnenia.android.my2nApi.model.device

import cz.ixnenia.android.usermy2n.network.user.model.device.SipDeviceResponse
import cz.ixnenia.android.usersip.network.dto.DeviceResponse

data class SipDeviceBasicInfo(
    override val apiId: Long,
    override val name: String
) : SipDevice {
    /**
     * The response id becomes apiId.
     */
    constructor(sipUserDeviceResponse: DeviceResponse) : this(
        sipUserDeviceResponse.id,
        sipUserDeviceResponse.name
    )

    /**
     * Same mapping for the other response type.
     */
    constructor(sipDeviceApiEntity: SipDeviceResponse) : this(
        sipDeviceApiEntity.id,
        sipDeviceApiEntity.name
    )
}

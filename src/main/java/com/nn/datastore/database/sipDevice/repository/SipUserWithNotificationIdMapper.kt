/*
 * Converts a SIP user device relation into a notification-id device DTO via toDto, the same
 * conversion SipUserToDeviceDtoMapper performs, as one shared object.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.relation.SipUserDeviceShallowRelation
import io.reactivex.rxjava3.functions.Function

internal object SipUserWithNotificationIdMapper: Function<SipUserDeviceShallowRelation, SipDeviceWithNotificationIdDto> {

    override fun apply(relation: SipUserDeviceShallowRelation): SipDeviceWithNotificationIdDto {
        return relation.toDto()
    }

}

/*
 * Stateless RxJava function that converts a SIP user joined with its shallow device relation into
 * a notification-id device DTO by delegating to the relation's toDto.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.relation.SipUserDeviceShallowRelation
import io.reactivex.rxjava3.functions.Function

internal object SipUserToDeviceDtoMapper: Function<SipUserDeviceShallowRelation, SipDeviceWithNotificationIdDto> {

    override fun apply(relation: SipUserDeviceShallowRelation): SipDeviceWithNotificationIdDto {
        return relation.toDto()
    }

}

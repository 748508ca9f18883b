/*
 * Stateless RxJava mapping function that converts an anonymous device user joined with its shallow
 * device relation into a device DTO carrying a notification id, using the relation's own toDto.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.relation.AnonymousDeviceUserWithDeviceShallowRelation
import io.reactivex.rxjava3.functions.Function

internal object AnonymousDeviceUserToDeviceDtoMapper: Function<AnonymousDeviceUserWithDeviceShallowRelation, SipDeviceWithNotificationIdDto> {

    override fun apply(relation: AnonymousDeviceUserWithDeviceShallowRelation): SipDeviceWithNotificationIdDto {
        return relation.toDto()
    }

}

/*
 * Stateless RxJava function that turns an anonymous device user with its shallow device relation
 * into a notification-id device DTO through toDto, the same conversion
 * AnonymousDeviceUserToDeviceDtoMapper performs.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.relation.AnonymousDeviceUserWithDeviceShallowRelation
import io.reactivex.rxjava3.functions.Function

internal object AnonymousDeviceUserWithNotificationIdMapper: Function<AnonymousDeviceUserWithDeviceShallowRelation, SipDeviceWithNotificationIdDto> {

    override fun apply(relation: AnonymousDeviceUserWithDeviceShallowRelation): SipDeviceWithNotificationIdDto {
        return relation.toDto()
    }

}

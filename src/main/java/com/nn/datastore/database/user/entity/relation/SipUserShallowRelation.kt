package com.nn.datastore.database.user.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import com.nn.datastore.database.user.entity.SipUserEntity

/**
 * Pairs a SIP user with the device sharing its user id; the non-null field expects that device
 * row to exist.
 */
data class SipUserShallowRelation(
    @Embedded val sipUser: SipUserEntity,
    @Relation(
        entity = SipDeviceEntity::class,
        parentColumn = SipUserEntity.USER_ID,
        entityColumn = SipDeviceEntity.USER_ID,
    )
    val sipDeviceRelation: DeviceShallowRelation,
)

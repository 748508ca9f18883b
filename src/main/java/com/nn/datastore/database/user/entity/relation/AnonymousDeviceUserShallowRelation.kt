package com.nn.datastore.database.user.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity

/**
 * Links the user's userId to SipDeviceEntity.userId; the field is non-null, so one matching device
 * is expected.
 */
data class AnonymousDeviceUserShallowRelation(
    @Embedded
    val anonymousDeviceUser: AnonymousDeviceUserEntity,
    @Relation(
        parentColumn = "userId",
        entityColumn = "user_id",
        entity = SipDeviceEntity::class
    )
    val sipDeviceRelation: DeviceShallowRelation,
)

package com.nn.datastore.database.user.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import com.nn.datastore.database.user.entity.My2nUserEntity
import com.nn.datastore.database.user.entity.SelectedDeviceEntity

/**
 * Both relations use userId: devices are matched on SipDeviceEntity.userId (column user_id), and
 * the selection on my2nUserId (column my2n_user_id), giving null when there is none.
 */
data class My2nUserShallowRelation(
    @Embedded
    val my2nUser: My2nUserEntity,
    @Relation(
        parentColumn = "userId",
        entityColumn = "user_id",
        entity = SipDeviceEntity::class
    )
    val sipDeviceRelationList: List<DeviceShallowRelation>,
    @Relation(
        parentColumn = "userId",
        entityColumn = "my2n_user_id"
    )
    val selectedDeviceEntity: SelectedDeviceEntity?
)

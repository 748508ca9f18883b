/*
 * Room loads a general user row together with the SIP, My2n and anonymous-device subtype rows that
 * share its user id, then turns the result into one user DTO. toDto picks the first subtype
 * relation present and hands it to a private converter. Each converter takes the endpoint URL from
 * the general row and asks it for a password keyed by a value from the subtype row.
 */
package com.nn.datastore.database.user.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import com.nn.datastore.database.user.dto.My2nUserDto
import com.nn.datastore.database.user.dto.SipUserDto
import com.nn.datastore.database.user.dto.UserDto
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity
import com.nn.datastore.database.user.entity.My2nUserEntity
import com.nn.datastore.database.user.entity.SipUserEntity
import com.nn.datastore.database.user.entity.UserEntity

data class UserShallowRelation(
    @Embedded val generalUser: UserEntity,
    @Relation(
        entity = SipUserEntity::class,
        parentColumn = UserEntity.USER_ID,
        entityColumn = SipUserEntity.USER_ID,
    )
    val sipUserWithDeviceRelation: SipUserShallowRelation?,

    @Relation(
        entity = My2nUserEntity::class,
        parentColumn = UserEntity.USER_ID,
        entityColumn = My2nUserEntity.USER_ID
    )
    val my2nUserWithDevicesRelation: My2nUserShallowRelation?,

    @Relation(
        entity = AnonymousDeviceUserEntity::class,
        parentColumn = UserEntity.USER_ID,
        entityColumn = AnonymousDeviceUserEntity.USER_ID,
    )
    val anonymousDeviceUserWithDeviceRelation: AnonymousDeviceUserShallowRelation?,
) {
    /**
     * Priority is fixed: if rows for several subtypes exist for one id, SIP wins over My2n, and
     * My2n over anonymous device. With no subtype row at all, it throws IllegalStateException
     * instead of returning a DTO.
     */
    fun toDto() : UserDto {
        sipUserWithDeviceRelation?.let { sipUser ->
            return toSipUserDto(sipUser)
        }

        my2nUserWithDevicesRelation?.let { my2nUser ->
            return toMy2nUserDto(my2nUser)
        }

        anonymousDeviceUserWithDeviceRelation?.let { anonymousDeviceUser ->
            return toAnonymousDeviceUserDto(anonymousDeviceUser)
        }

        throw IllegalStateException("Both user types are null")

    }

    /**
     * The password lookup is keyed by the SIP number, so the device relation is converted first to
     * read it; databaseId comes from the SIP row, not the general row.
     */
    private fun toSipUserDto(sipUserRelation: SipUserShallowRelation) : SipUserDto {
        val sipDeviceDto = sipUserRelation.sipDeviceRelation.toDto()
        return SipUserDto(
            databaseId = sipUserRelation.sipUser.userId,
            endpointUrl = generalUser.endpointUrl,
            password = generalUser.getPassword(sipDeviceDto.sipNumber.value),
            sipNumber = sipDeviceDto.sipNumber.value,
        )
    }

    /**
     * No device relation is read here; the password lookup is keyed by the login email.
     */
    private fun toMy2nUserDto(my2nUserRelation: My2nUserShallowRelation) : My2nUserDto {
        val my2nUserEntity = my2nUserRelation.my2nUser

        return My2nUserDto(
            databaseId = my2nUserEntity.userId,
            endpointUrl = generalUser.endpointUrl,
            password = generalUser.getPassword(my2nUserEntity.loginEmail),
            loginEmail = my2nUserEntity.loginEmail,
            userNotificationSubscriptionId = my2nUserEntity.userNotificationSubscriptionId,
            hasAnyDevices = my2nUserEntity.hasAnyDevices,
        )
    }

    /**
     * The SIP number comes from the linked device, while the password lookup is keyed by the
     * string form of apiId.
     */
    private fun toAnonymousDeviceUserDto(anonymousDeviceUserRelation: AnonymousDeviceUserShallowRelation) : AnonymousDeviceUserDto {
        val sipDeviceDto = anonymousDeviceUserRelation.sipDeviceRelation.toDto()
        return AnonymousDeviceUserDto(
            databaseId = anonymousDeviceUserRelation.anonymousDeviceUser.userId,
            endpointUrl = generalUser.endpointUrl,
            password = generalUser.getPassword(anonymousDeviceUserRelation.anonymousDeviceUser.apiId.toString()),
            sipNumber = sipDeviceDto.sipNumber.value,
            deviceApiId =  anonymousDeviceUserRelation.anonymousDeviceUser.apiId,
        )
    }
}

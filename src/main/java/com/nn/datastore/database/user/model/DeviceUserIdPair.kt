/*
 * Holds one device id and one user id together as a single value.
 */
package com.nn.datastore.database.user.model

data class DeviceUserIdPair(
    val deviceId: Long,
    val userId: Long,
)

/*
 * Given a device id, records it as the user's selected device together with the notification
 * subscription id and the last app version code and name. It then returns the Single from the
 * repository's clearOtherUserData for that user and device.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.user.entity.SelectedDeviceEntity
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class SelectDeviceForMy2nUserFunction(
    private val repository: ProdDeviceRepository,
    private val userId: Long,
    private val deviceNotificationSubscriptionId: Long,
    private val deviceNotificationLastAppVersionCode: Int,
    private val deviceNotificationLastAppVersionName: String
) : Function<Long, SingleSource<out Long>> {
    override fun apply(deviceId: Long): SingleSource<out Long> {
        repository.unifyLogger.logDebug(
            "ProdDeviceRepository",
            "Selecting device $deviceId for user: $userId"
        )
        // andThen subscribes to the clearing step only after the selection write completes, so if
        // the write fails, clearOtherUserData never runs.
        return repository.deviceDao.selectDeviceForMy2nUser(
            SelectedDeviceEntity(
                userId,
                deviceId,
                deviceNotificationSubscriptionId,
                deviceNotificationLastAppVersionCode,
                deviceNotificationLastAppVersionName
            )
        ).andThen(
            repository.clearOtherUserData(
                userId,
                deviceId
            )
        )
    }
}

/*
 * Chain step that logs the incoming device database id, clears the selected-device record for the
 * constructor's user through the repository's DAO, then passes the same id on unchanged.
 */
package com.nn.datastore.database.sipDevice.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteSelectedDeviceFunction(private val repository: ProdDeviceRepository,
                                            private val userId: Long): Function<Long, SingleSource<out Long>> {

    override fun apply(deviceDatabaseId: Long): SingleSource<out Long> {

        repository.unifyLogger
            .logDebug( "ProdDeviceRepository", "Deleting selected device entity with device database id:$deviceDatabaseId" )

        // The delete is keyed by userId, not by the incoming id; the id is emitted only after the
        // delete completes, and a delete error fails the Single instead.
        return repository.deviceDao
            .deleteSelectedDeviceByUserId(userId)
            .andThen(Single.just(deviceDatabaseId))
    }
}

package com.nn.datastore.database.sipDevice.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class MigrateOldDataFunction(private val repository: ProdDeviceRepository, private val deviceApiId: Long): Function<Long, SingleSource<out Long>> {
    /**
     * The local database id is passed as insertedDeviceDatabaseId, while the api id comes from the
     * constructor. The id is forwarded only after migration completes.
     */
    override fun apply(deviceDatabaseId: Long): SingleSource<out Long> {

        return repository
            .legacyDataMigrationManager
            .migrateOldData(insertedDeviceDatabaseId = deviceDatabaseId, deviceApiId = deviceApiId)
            .andThen(Single.just(deviceDatabaseId))
    }

}

/*
 * Stores extended details for a device, covering credentials, type, site, company and migration
 * state, by building an entity keyed by the incoming device id, upserting it through the DAO and
 * passing that id on. Every value except the id is fixed at construction, so one instance writes
 * the same details for whichever id it receives.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class UpsertExtendedDeviceInfoFunction(private val deviceUsername: String, private val devicePassword: String,
                                       private val deviceType: String, private val deviceSiteId: Long,
                                       private val deviceSiteName: String, private val deviceCompanyId: Long,
                                       private val deviceCompanyName: String, private val deviceHasBeenMigrated: Boolean,
                                       private val migrationUsername: String, private val migrationPassword: String,
                                       private val repository: ProdDeviceRepository):
    Function<Long, SingleSource<out Long>> {
    override fun apply(deviceId: Long): SingleSource<out Long> {

        // sipDeviceId links this row to the device id from the previous step; named arguments tie
        // each value to its field, which matters because several parameters share a type.
        val extendedDeviceEntity =
            ExtendedDeviceInfoEntity(sipDeviceId = deviceId, deviceUsername = deviceUsername, devicePassword = devicePassword,
                type = deviceType, siteId = deviceSiteId, siteName = deviceSiteName, companyId = deviceCompanyId,
                companyName = deviceCompanyName, hasBeenMigrated = deviceHasBeenMigrated, migrationUsername = migrationUsername,
                migrationPassword = migrationPassword)

        // The id is emitted only after the upsert completes; an upsert error fails the Single
        // instead.
        return repository.deviceDao
            .upsertExtendedDeviceInfo(extendedDeviceEntity)
            .andThen(Single.just(deviceId))
    }

}

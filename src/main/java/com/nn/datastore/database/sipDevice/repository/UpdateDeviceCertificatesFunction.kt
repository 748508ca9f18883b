/*
 * Stores SIPS certificates for a loaded device and chooses between insert and update by whether
 * the device already has a certificate. Both branches build the same SipsCertificateEntity from
 * the constructor values, so only the DAO call and the log message differ.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Date

internal class UpdateDeviceCertificatesFunction(
    private val repository: ProdDeviceRepository,
    private val deviceId: Long,
    private val sipsClientCert: String,
    private val sipsClientCertKey: String,
    private val sipsPublicCert: String,
    private val certificateEndDate: Long
) : Function<DeviceShallowRelation, CompletableSource> {
    override fun apply(device: DeviceShallowRelation): CompletableSource {
        // A null sipsCertificate on the loaded relation is taken to mean that the device has no
        // certificate row yet, so this branch inserts one.
        return if (device.sipsCertificate == null) {
            repository.unifyLogger.logDebug(
                "ProdDeviceRepository",
                "Inserting new certificate for device $deviceId"
            )
            // certificateEndDate goes to java.util.Date, which reads it as milliseconds since the
            // epoch, so 86400000 means one day after the epoch.
            repository.deviceDao.insertDeviceCertificates(
                SipsCertificateEntity(
                    deviceId,
                    sipsClientCert,
                    sipsClientCertKey,
                    sipsPublicCert,
                    Date(certificateEndDate)
                )
            )
        } else {
            repository.unifyLogger.logDebug(
                "ProdDeviceRepository",
                "Updating certificate for device $deviceId"
            )

            // The entity is keyed by the same deviceId as the insert, so an update replaces the
            // existing certificate values for this device.
            repository.deviceDao.updateDeviceCertificates(
                SipsCertificateEntity(
                    deviceId,
                    sipsClientCert,
                    sipsClientCertKey,
                    sipsPublicCert,
                    Date(certificateEndDate)
                )
            )
        }
    }
}

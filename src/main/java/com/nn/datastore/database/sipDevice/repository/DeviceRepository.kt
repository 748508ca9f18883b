package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.ContactDbInDto
import com.nn.datastore.database.contact.dto.PhonebookDbOutDto
import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import com.nn.datastore.database.sipDevice.dto.SelectedDeviceShallowDto
import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import cz.ixnenia.android.my2nbase.type.SipNumber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Repository for devices and their phonebooks.
 */
interface DeviceRepository {

    /**
     * Retrieves the device, with its notification ID, of the given SIP user.
     *
     * @param userId The user ID.
     *
     * @return Single with the device.
     */
    fun getDeviceOfSipUser(userId: Long): Single<SipDeviceWithNotificationIdDto>

    /**
     * Retrieves the device, with its notification ID, of the given anonymous device user.
     *
     * @param userId The user ID.
     *
     * @return Single with the device.
     */
    fun getDeviceOfAnonymousDeviceUser(userId: Long): Single<SipDeviceWithNotificationIdDto>

    /**
     * Observes the device, with its notification ID, of the given SIP user.
     *
     * @param userId The user ID.
     *
     * @return Observable of the device.
     */
    fun getDeviceWithNotificationIdOfSipUserObservable(userId: Long): Observable<SipDeviceWithNotificationIdDto>

    /**
     * Observes the device, with its notification ID, of the given anonymous device user.
     *
     * @param userId The user ID.
     *
     * @return Observable of the device.
     */
    fun getDeviceWithNotificationIdOfAnonymousDeviceUserObservable(userId: Long): Observable<SipDeviceWithNotificationIdDto>

    /**
     * Observes the selected devices of the given My 2n user.
     *
     * @param userId The user ID.
     *
     * @return Observable of a List of the selected devices.
     */
    fun getSelectedDeviceOfMy2nUserObservable(userId: Long): Observable<List<SelectedDeviceShallowDto>>

    /**
     * Gets the device currently selected by the given My 2n user.
     *
     * @param userId The user ID.
     *
     * @return Maybe of selected device.
     */
    fun getSelectedDeviceOfMy2nUser(userId: Long): Maybe<SelectedDeviceShallowDto>

    /**
     * Selects a device for the My 2n User.
     *
     * @return Single with the ID.
     */
    fun selectDeviceForMy2nUser(
        userId: Long,
        deviceApiId: Long,
        deviceName: String,
        sipNumber: SipNumber,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
        deviceUsername: String,
        devicePassword: String,
        deviceType: String,
        deviceSiteId: Long,
        deviceSiteName: String,
        deviceCompanyId: Long,
        deviceCompanyName: String,
        deviceHasBeenMigrated: Boolean,
        migrationUsername: String,
        migrationPassword: String,
        proxyInfoDto: ProxyInfoDto,
        phonebookName: String
    ): Single<Long>

    /**
     * Updates selected device.
     */
    fun updateDataOfSelectedDeviceOfMy2nUser(
        userId: Long,
        deviceApiId: Long,
        deviceName: String,
        sipNumber: SipNumber,
        deviceUsername: String,
        devicePassword: String,
        deviceType: String,
        deviceSiteId: Long,
        deviceSiteName: String,
        deviceCompanyId: Long,
        deviceCompanyName: String,
        deviceHasBeenMigrated: Boolean
    ): Completable

    /**
     * Deselects device.
     */
    fun unselectSelectedDeviceOfMy2nUser(userId: Long): Completable

    /**
     * Gets deviceId of user.
     */
    fun getDeviceIdOfUser(userId: Long): Maybe<Long>

    /**
     * Erases the device certificates of the given user.
     */
    fun eraseDeviceCertificates(userId: Long): Completable

    /**
     * Updates the device certificates of the given user, as well as the certificate end date.
     */
    fun updateDeviceCertificates(
        userId: Long,
        sipsClientCert: String,
        sipsClientCertKey: String,
        sipsPublicCert: String,
        certificateEndDate: Long
    ): Completable

    /**
     * Observes the phonebook name of the given device. The element type is nullable, so a device
     * without a phonebook name has to be handled by subscribers.
     */
    fun observeDevicePhonebookName(deviceId: Long): Observable<String>

    /**
     * Observes the phonebook of the given device. It is keyed by device ID, not user ID, so
     * callers may first need getDeviceIdOfUser.
     */
    fun observeDevicePhonebook(deviceId: Long): Observable<PhonebookDbOutDto>

    /**
     * Inserts a device for the given user, keyed by its API ID, with its name and SIP number. The
     * phonebook name and the proxy info are nullable and may be left out. Unlike
     * selectDeviceForMy2nUser, no credentials, site, company or notification data are taken here.
     * Returns a Single with a Long.
     */
    fun insertDevice(
        userId: Long,
        apiId: Long,
        deviceName: String,
        sipNumber: SipNumber,
        phonebookName: String,
        proxyInfoDto: ProxyInfoDto
    ): Single<Long>

    /**
     * Updates the phonebook of the given device, setting its name and its contacts together in one
     * call. The name is nullable, so a caller may pass contacts without a phonebook name.
     * Completes without a value.
     */
    fun updateDevicePhonebook(deviceId: Long, phonebookName: String, contacts: List<ContactDbInDto>): Completable
}

/*
 * Declares the RxJava contract for contact storage: reading contacts as shallow DTOs, toggling
 * favourites, rewriting the SIP number of active contacts, and checking or replacing the stored
 * supported device list.
 */
package com.nn.datastore.database.contact.repository

import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto
import com.nn.datastore.database.contact.dto.SupportedDeviceInDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface ContactRepository {

    /* Getters */

    fun getContactsByDeviceId(
        deviceDatabaseId: Long
    ): Single<List<ContactDbOutShallowDto>>

    /**
     * Completes without a value when no active contact of the current user has this SIP number.
     */
    fun getCurrentUserActiveContactBySipNumber(
        sipNumber: String
    ): Maybe<ContactDbOutShallowDto>

    fun areDeviceContactsPresent(deviceDatabaseId: Long): Single<Boolean>


    /* Updates */

    fun updateContactFavourite(
        contactId: Long,
        favorite: Boolean
    ): Single<Int>

    fun updateActiveContactSip(
        oldSip: String,
        newSip: String
    ): Completable

    /* Supported devices */

    fun haveSupportedDevicesChanged(
        newSupportedDevices: List<SupportedDeviceInDto>
    ): Single<Boolean>

    fun updateSupportedDevices(
        supportedDevices: List<SupportedDeviceInDto>
    ): Completable
}

/*
 * Wraps ContactDao queries in RxJava types, converting database rows to DTOs with toDto and
 * logging each step. The supported-device update is the only multi-step path. Inside one Room
 * transaction it inserts the new devices and pairs the returned ids with the inputs. It then
 * rewrites every contact's device reference and deletes stored devices that were not just
 * inserted. Several calls move their work onto the io scheduler with subscribeOn.
 */
package com.nn.datastore.database.contact.repository

import com.nn.datastore.database.contact.dao.ContactDao
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto
import com.nn.datastore.database.contact.dto.SupportedDeviceInDto
import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto
import com.nn.datastore.database.contact.util.getContactSupportedDeviceUpdate
import com.nn.datastore.database.contact.util.haveSupportedDevicesChanged
import com.nn.datastore.database.manager.RoomTransactionManager
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

internal class ProdContactRepository (
    private val contactDao: ContactDao,
    private val transactionManager: RoomTransactionManager,
    private val logger: UnifyLogger
) : ContactRepository {

    companion object {
        private const val TAG = "ProdContactRepository"
    }

    /**
     * The Maybe completes empty when no active contact of the current user has this SIP number, so
     * that case logs a warning instead of failing. The success and empty logs are exclusive, since
     * a Maybe either emits a value or completes.
     */
    override fun getCurrentUserActiveContactBySipNumber(
        sipNumber: String
    ): Maybe<ContactDbOutShallowDto> {
        return contactDao.getActiveContactOfCurrentUserBySipNumber(sipNumber)
            .doOnSubscribe {
                logger.logDebug(TAG, "Getting active contact by sip: $sipNumber")
            }
            .doOnComplete {
                logger.logWarning(TAG, "No contact by sip: $sipNumber found")
            }
            .doOnSuccess {
                logger.logDebug(TAG, "Contact of sip: $sipNumber found:\n$it\n")
            }
            .map { it.toDto() }
            .subscribeOn(Schedulers.io())
    }

    override fun updateContactFavourite(contactId: Long, favorite: Boolean): Single<Int> {
        // Marking a favourite stores the current epoch milliseconds, and clearing one stores null.
        // For example, favorite = true at epoch time 1000 saves 1000, while favorite = false saves
        // null.
        val favouriteTime = if (favorite) {
            Date().time
        } else {
            null
        }
        // The Single emits the total number of favourites read after the update, not the number of
        // rows the update changed.
        return contactDao.updateContactFavorite(contactId, favouriteTime)
            .andThen(
                contactDao.getTotalFavouritesCount()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun updateActiveContactSip(
        oldSip: String,
        newSip: String
    ): Completable {
        return contactDao.updateActiveContactSip(oldSip, newSip)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each row of the fetched list is mapped to a DTO, and the results are collected back into a
     * list. An empty result emits an empty list.
     */
    override fun getContactsByDeviceId(deviceDatabaseId: Long): Single<List<ContactDbOutShallowDto>> {
        return contactDao.getContactsBySipDeviceId(deviceDatabaseId)
            .toObservable()
            .flatMapIterable { it }
            .map {
                it.toDto()
            }
            .toList()
    }

    override fun haveSupportedDevicesChanged(
        newSupportedDevices: List<SupportedDeviceInDto>
    ): Single<Boolean> {
        // The comparison itself lives in the haveSupportedDevicesChanged extension, called on the
        // new list with the converted stored devices as its argument.
        return contactDao.getAllSupportedDevices()
            .flattenAsObservable { it }
            .map { it.toDto() }
            .toList()
            .map { oldSupportedDevices ->
                newSupportedDevices.haveSupportedDevicesChanged(
                    oldSupportedDevices,
                    logger
                )
            }
    }

    override fun areDeviceContactsPresent(deviceDatabaseId: Long): Single<Boolean> {
        return contactDao.areDeviceContactsPresent(deviceDatabaseId)
            .subscribeOn(Schedulers.io())
    }

    override fun updateSupportedDevices(
        supportedDevices: List<SupportedDeviceInDto>
    ): Completable {
        return transactionManager.runTransaction {
            // The whole chain is awaited synchronously so it runs inside the transaction
            contactDao.insertSupportedDevices(
                supportedDevices.map { it.toDbEntity() }
            )
                .doOnSubscribe {
                    logger.logDebug(TAG, "Subscribing to supported device insertion")
                }
                .doOnSuccess {
                    logger.logDebug(TAG, "${it.size} supported devices inserted")
                }
                .doOnError {
                    logger.logError(TAG, "Supported device insertion error", it)
                }
                .map { insertedIds ->
                    supportedDevices.mapIndexed { i, deviceContact ->
                        deviceContact.toDbOut(insertedIds[i])
                    }.also {
                        logger.logDebug(TAG, "Mapping ${supportedDevices.size} devices")
                    }
                }
                .flatMap { insertedSupportedDevicesWithIds ->
                    updateExistingContactSupportedDevices(insertedSupportedDevicesWithIds)
                }
                .flatMapCompletable {  insertedSupportedDevicesWithIds ->
                    contactDao.removeOtherSupportedDevices(insertedSupportedDevicesWithIds.map { it.databaseId })
                        .doOnSubscribe {
                            logger.logDebug(TAG, "Subscribing to remove other supported devices")
                        }
                        .doOnSuccess {
                            logger.logDebug(TAG, "$it supported devices deleted")
                        }
                        .doOnError {
                            logger.logError(TAG, "Error deleting supported devices", it)
                        }
                        .ignoreElement()
                }
                .blockingAwait()
        }
            .doOnSubscribe {
                logger.logDebug(TAG, "Running supported device update transaction")
            }
            .doOnComplete {
                logger.logDebug(TAG, "Completing supported device update transaction")
            }
            .doOnError {
                logger.logError(TAG, "Error updating supported devices in the transaction", it)
            }
    }

    /**
     * Loads all contacts and computes the reference changes against the new ids, then applies
     * them. Afterwards it re-emits the input list so the caller's chain can continue with it.
     */
    private fun updateExistingContactSupportedDevices(
        supportedDevicesWithIds: List<SupportedDeviceOutDto>
    ) = contactDao.getAllContacts()
        .flatMapCompletable { contacts ->
            val contactSupportedDeviceUpdate =
                getContactSupportedDeviceUpdate(contacts, supportedDevicesWithIds, logger)

            contactDao
                .updateSupportedDeviceId(contactSupportedDeviceUpdate)
                .doOnSubscribe {
                    logger.logDebug(TAG, "Updating devices")
                }
                .doOnComplete {
                    logger.logDebug(TAG, "Update complete")
                }
                .doOnError {
                    logger.logError(TAG, "Update error", it)
                }
        }
        .andThen(Single.just(supportedDevicesWithIds))
}

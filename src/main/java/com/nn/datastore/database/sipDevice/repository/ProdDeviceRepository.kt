/*
 * Stores and reads SIP devices, the device a user has selected, and each device's phonebook of
 * contacts and DTMF codes through Room DAOs, exposing every operation as an RxJava type. Selecting
 * a device runs as one transaction: a device held by a migrated user with the same SIP number is
 * moved over, the device row is inserted or rewritten, its extended info is stored, and then the
 * selection steps run on the resulting id. For phonebooks, a sorted merge of stored and incoming
 * contacts sorts each contact into an insert, update or deactivate operation. The insert and
 * update helpers then turn those operations into DAO writes. Contacts missing from a new phonebook
 * are marked inactive, not deleted.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dao.ContactDao
import com.nn.datastore.database.contact.dao.DtmfCodeDao
import com.nn.datastore.database.contact.dto.ContactDbInDto
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto
import com.nn.datastore.database.contact.dto.PhonebookDbOutDto
import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.DtmfCodeEntity
import com.nn.datastore.database.contact.entity.EmbeddedCameraSettings
import com.nn.datastore.database.contact.entity.EmbeddedSupportedDevice
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation
import com.nn.datastore.database.contact.util.getSupportedDeviceForContactId
import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.sipDevice.dao.DeviceDao
import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import com.nn.datastore.database.sipDevice.dto.SelectedDeviceShallowDto
import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.ProxyInfo
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import com.nn.datastore.database.sipDevice.legacy.LegacyDataMigrationManager
import com.nn.datastore.database.user.general.GeneralUserDao

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.SipNumber
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The DAOs, migration manager and logger are internal rather than private, so code in the same
 * module that is handed `this` can reach them; the transaction manager and the user and DTMF DAOs
 * stay private.
 */
class ProdDeviceRepository internal constructor(
    internal val deviceDao: DeviceDao,
    private val generalUserDao: GeneralUserDao,
    internal val contactDao: ContactDao,
    private val dtmfCodesDao: DtmfCodeDao,
    internal val legacyDataMigrationManager: LegacyDataMigrationManager,
    private val transactionManager: RoomTransactionManager,
    internal val unifyLogger: UnifyLogger
) : DeviceRepository {

    /**
     * Builds a fresh SipDeviceEntity from the arguments, converting the SIP number to its raw
     * value and the proxy DTO to the stored ProxyInfo, and returns the DAO's insert result without
     * further mapping.
     */
    override fun insertDevice(
        userId: Long,
        apiId: Long,
        deviceName: String,
        sipNumber: SipNumber,
        phonebookName: String,
        proxyInfoDto: ProxyInfoDto
    ): Single<Long> {
        // No existence check is made here; callers that must avoid duplicates go through
        // insertOrUpdateDevice, which asks userHasDevice first.
        return deviceDao.insertDevice(
            sipDeviceEntity = SipDeviceEntity(
                userId = userId,
                apiId = apiId,
                deviceName = deviceName,
                sipNumber = sipNumber.value,
                phonebookName = phonebookName,
                proxyInfo = ProxyInfo.fromDto(proxyInfoDto)
            )
        )
    }

    /**
     * Most arguments are passed straight to insertOrUpdateDevice; the notification subscription id
     * and app version fields go only to the final selection step.
     */
    override fun selectDeviceForMy2nUser(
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
    ): Single<Long> {
        // The whole chain is awaited with blockingGet inside the transaction block, so every DAO
        // call runs synchronously within the transaction, and an error in any step is thrown out
        // of the block instead of being emitted later.
        return transactionManager.runTransaction<Long> {
            unifyLogger.logDebug(
                TAG,
                "Selecting device for user: $userId, sipNumber: ${sipNumber.value}, deviceApiId: $deviceApiId"
            )
            // The order matters: migration must finish first so that a device moved from a
            // migrated user is found by userHasDevice and rewritten instead of inserted a second
            // time. The device id then flows through both flatMap steps.
            migrateDeviceOfMigratedUser(
                userId = userId,
                deviceSip = sipNumber
            ).andThen(
                insertOrUpdateDevice(
                    userId = userId,
                    apiId = deviceApiId,
                    deviceName = deviceName,
                    sipNumber = sipNumber,
                    phonebookName = phonebookName,
                    proxyInfoDto = proxyInfoDto,
                    deviceUsername = deviceUsername,
                    devicePassword = devicePassword,
                    deviceType = deviceType,
                    deviceSiteId = deviceSiteId,
                    deviceSiteName = deviceSiteName,
                    deviceCompanyId = deviceCompanyId,
                    deviceCompanyName = deviceCompanyName,
                    deviceHasBeenMigrated = deviceHasBeenMigrated,
                    migrationUsername = migrationUsername,
                    migrationPassword = migrationPassword
                )
            ).flatMap(
                DeleteSelectedDeviceFunction(this, userId)
            ).flatMap(
                SelectDeviceForMy2nUserFunction(
                    this,
                    userId,
                    deviceNotificationSubscriptionId,
                    deviceNotificationLastAppVersionCode,
                    deviceNotificationLastAppVersionName
                )
            ).blockingGet()
        }
    }

    /**
     * Returns a Maybe, so a user with no selected device completes empty rather than failing; each
     * found row is mapped to its DTO.
     */
    override fun getSelectedDeviceOfMy2nUser(
        userId: Long
    ): Maybe<SelectedDeviceShallowDto> {
        return deviceDao.getSelectedDeviceByMy2nUserId(
            userId
        ).map { it.toDto() }
    }

    /**
     * Maps the DAO row to its DTO; what happens when the user has no device is decided by the
     * DAO's Single.
     */
    override fun getDeviceOfSipUser(userId: Long): Single<SipDeviceWithNotificationIdDto> {
        return deviceDao.getDeviceOfSipUser(userId).map { it.toDto() }
    }

    override fun getDeviceOfAnonymousDeviceUser(userId: Long): Single<SipDeviceWithNotificationIdDto> {
        return deviceDao.getDeviceOfAnonymousDeviceUser(userId).map { it.toDto() }
    }

    /**
     * Emits a new list each time the DAO's observable emits, usually one element or none, so
     * subscribers can see the selection appear and disappear.
     */
    override fun getSelectedDeviceOfMy2nUserObservable(
        userId: Long
    ): Observable<List<SelectedDeviceShallowDto>> {
        return deviceDao.getSelectedDeviceByMy2nUserIdObservable(
            userId
        ).flatMapSingle {
            // Wrapping an in-memory mapping in Single.just makes flatMapSingle act like a plain
            // map over each emitted list.
            Single.just(it.map { device -> device.toDto() })
        }
    }

    /**
     * Updates the selected device in two steps: the basic fields first, then the extended fields
     * including the encrypted password.
     */
    override fun updateDataOfSelectedDeviceOfMy2nUser(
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
    ): Completable {
        // Encryption runs eagerly when the method is called, before and outside the transaction,
        // with the username passed as the second argument; the init vector, salt and ciphertext it
        // returns are stored as three separate columns.
        val devicePasswordEncryptionData = encryptString(devicePassword, deviceUsername)
        // blockingAwait keeps both updates inside the transaction, and the second update only
        // starts once the first has completed.
        return transactionManager.runTransaction {
            deviceDao.updateDataOfSelectedDeviceOfMy2nUser(
                userId = userId,
                deviceApiId = deviceApiId,
                deviceName = deviceName,
                sipNumber = sipNumber.value
            ).andThen(
                deviceDao.updateExtendedDataOfSelectedDeviceOfMy2nUser(
                    userId = userId,
                    deviceUsername = deviceUsername,
                    devicePasswordInitVector = devicePasswordEncryptionData.initVector,
                    devicePasswordSalt = devicePasswordEncryptionData.salt,
                    encryptedDevicePassword = devicePasswordEncryptionData.encryptedData,
                    deviceType = deviceType,
                    deviceSiteId = deviceSiteId,
                    deviceSiteName = deviceSiteName,
                    deviceCompanyId = deviceCompanyId,
                    deviceCompanyName = deviceCompanyName,
                    deviceHasBeenMigrated = deviceHasBeenMigrated
                )
            ).blockingAwait()
        }
    }

    /**
     * Emits the id of the stored device for this user and SIP number, either an existing row or a
     * new one. The extended info (credentials, type, site, company and migration data) is upserted
     * onto that id in both cases.
     */
    private fun insertOrUpdateDevice(
        userId: Long,
        apiId: Long,
        deviceName: String,
        sipNumber: SipNumber,
        phonebookName: String,
        proxyInfoDto: ProxyInfoDto,
        deviceUsername: String,
        devicePassword: String,
        deviceType: String,
        deviceSiteId: Long,
        deviceSiteName: String,
        deviceCompanyId: Long,
        deviceCompanyName: String,
        deviceHasBeenMigrated: Boolean,
        migrationUsername: String,
        migrationPassword: String
    ): Single<Long> {
        unifyLogger.logDebug(TAG, "Insert device if not present: $sipNumber")
        // A user counts as having the device only when the DAO finds a row with both this user id
        // and this SIP number, so the same number under another user still leads to an insert.
        return deviceDao.userHasDevice(userId, sipNumber.value)
            .flatMap { userHasDevice ->
                unifyLogger.logDebug(TAG, "User has device: $userHasDevice")
                // Both branches produce a Single of the id so the extended-info step below can be
                // chained once for either path.
                val idSingle = if (userHasDevice) {
                    unifyLogger.logDebug(TAG, "Device is already present")
                    // The stored row is rewritten with the given name, SIP number, api id,
                    // phonebook name and proxy.
                    deviceDao.getDeviceIdBySipAndUserId(
                        userId = userId,
                        deviceSip = sipNumber.value
                    ).flatMap(
                        InsertOrUpdateDeviceFunction(
                            userId, apiId, deviceName, sipNumber.value, phonebookName, proxyInfoDto, this
                        )
                    )
                } else {
                    unifyLogger.logDebug(TAG, "Device is not present yet")
                    // A new device takes over the legacy data stored for its api id.
                    insertDevice(
                        userId = userId,
                        apiId = apiId,
                        deviceName = deviceName,
                        sipNumber = sipNumber,
                        phonebookName = phonebookName,
                        proxyInfoDto = proxyInfoDto
                    ).flatMap(MigrateOldDataFunction(this, apiId))
                }
                // Applies the extended info after either branch; the function receives the plain
                // password and migration credentials along with `this`.
                idSingle.flatMap(
                    UpsertExtendedDeviceInfoFunction(
                        deviceUsername, devicePassword, deviceType, deviceSiteId, deviceSiteName,
                        deviceCompanyId, deviceCompanyName, deviceHasBeenMigrated, migrationUsername,
                        migrationPassword, this
                    )
                )
            }
    }

    /**
     * Completes without doing anything when no migrated user's device has this SIP number, because
     * the DAO's Maybe is empty and flatMapCompletable then just completes.
     */
    private fun migrateDeviceOfMigratedUser(userId: Long, deviceSip: SipNumber): Completable {
        // When a device is found, it is reassigned to the new user, and the old owner's id is
        // emitted so that user can be deleted afterwards.
        return deviceDao.getDeviceOfMigratedUser(deviceSip.value).flatMap { deviceWithDtmfCodes ->
            unifyLogger.logDebug(
                TAG,
                "Migrating old user device: ${deviceWithDtmfCodes.sipDevice.deviceId} with sip number: ${deviceWithDtmfCodes.sipDevice.sipNumber} to new user: ${userId}"
            )
            // The old owner id is read before migrateSipDevice runs, because afterwards the device
            // belongs to the new user.
            val oldUserId = deviceWithDtmfCodes.sipDevice.userId
            // The device is moved before its old owner is deleted, so the device row is already
            // under the new user when deleteUser runs; the result of deleteUser is discarded by
            // ignoreElement.
            deviceDao.migrateSipDevice(
                sipDeviceId = deviceWithDtmfCodes.sipDevice.deviceId,
                newUserId = userId,
            ).andThen(
                Maybe.just(oldUserId)
            )

        }.flatMapCompletable { userIdToDelete ->
            generalUserDao.deleteUser(userIdToDelete).ignoreElement()
        }
    }

    /**
     * Removes only the selection record for the user, looked up by user id.
     */
    override fun unselectSelectedDeviceOfMy2nUser(
        userId: Long
    ): Completable {
        return deviceDao.deleteSelectedDeviceByUserId(userId)
    }

    /**
     * Avoids a write when the stored phonebook name already equals the given one, e.g. stored
     * "Main" and given "Main" completes at once, while "Main" vs "Lobby" updates the row.
     */
    internal fun updatePhonebookMetaIfNeeded(
        deviceInfo: DeviceShallowRelation,
        phonebookName: String
    ): Completable {
        return if (deviceInfo.sipDevice.phonebookName != phonebookName) {
            deviceDao.updateDevicePhonebookName(
                deviceId = deviceInfo.sipDevice.deviceId,
                phonebookName = phonebookName
            )
        } else {
            Completable.complete()
        }
    }

    /**
     * The phonebook name is read once at subscription, while the contacts are observed; later
     * contact changes re-emit with that same name, and a rename shows up only after resubscribing.
     */
    override fun observeDevicePhonebook(deviceId: Long): Observable<PhonebookDbOutDto> {
        unifyLogger.logDebug(TAG, "Observing phonebook of device: $deviceId")
        // Each contact list emitted by the DAO is mapped to DTOs and paired with the name in one
        // PhonebookDbOutDto.
        return deviceDao.getPhonebookNameByDeviceId(deviceId)
            .flatMapObservable { phonebookName ->
                contactDao.observeContactsBySipDeviceId(
                    deviceId
                ).map { PhonebookDbOutDto(phonebookName = phonebookName, contacts = it.map { it.toDto() }) }
            }
    }

    /**
     * retry() with no arguments resubscribes to the DAO observable after every error, without
     * limit, so subscribers never receive an error from this stream.
     */
    override fun observeDevicePhonebookName(deviceId: Long): Observable<String> {
        unifyLogger.logDebug(TAG, "Observing phonebook name of device: $deviceId")
        return deviceDao.observePhonebookNameByDeviceId(deviceId)
            .retry()
    }

    /**
     * Validation runs lazily in fromCallable at subscription, and the write transaction starts
     * only after it, through PhonebookUpdateBlock with the filtered contacts and the phonebook
     * name.
     */
    override fun updateDevicePhonebook(
        deviceId: Long,
        phonebookName: String,
        contacts: List<ContactDbInDto>
    ): Completable {
        return Single.fromCallable {
            val sipNumberList = mutableListOf<SipNumber>()
            // Contacts are grouped by SIP number, and every group with more than one member is
            // dropped whole. For example, A(100), B(200) and C(200) leave only A, and the number
            // 200 is recorded twice for the log.
            val filteredContacts = contacts.groupBy { it.sipNumber }
                .mapNotNull {
                    if (it.value.size == 1) {
                        it.value
                    } else {
                        // Every dropped contact adds its number, so a number shared by three
                        // contacts appears three times in the logged list.
                        sipNumberList.addAll(it.value.map { it.sipNumber })
                        null
                    }
                }
                .flatten()

            // Only an error is logged for rejected contacts; the update still goes ahead with the
            // remaining ones, and an input made up entirely of duplicates yields an empty list.
            if (sipNumberList.isNotEmpty()) {
                unifyLogger.logError(
                    TAG,
                    "Phonebook update not applied to all contact inputs: one or more contacts share the same sipNumber!\n" +
                            "These are the sip numbers of thecontacts that were rejected for that reason: $sipNumberList.\n" +
                            "Please make sure sip numbers are always unique."
                )
            }
            // groupBy keeps groups in the order their keys first appear, so the surviving contacts
            // keep their input order, minus the rejected ones.
            filteredContacts
        }.flatMapCompletable { filteredContacts ->
            transactionManager.runTransaction(
                PhonebookUpdateBlock(this, deviceId, filteredContacts, phonebookName)
            ).doOnSubscribe {
                unifyLogger.logDebug(TAG, "Subscribing to phonebook update transaction")
            }.doOnComplete {
                unifyLogger.logDebug(TAG, "Phonebook update transaction completed")
            }.doOnError {
                unifyLogger.logError(TAG, "Phonebook update transaction error", it)
            }
        }.doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribing to phonebook update")
        }.doOnComplete {
            unifyLogger.logDebug(TAG, "Phonebook update completed")
        }.doOnError {
            unifyLogger.logError(TAG, "Phonebook update error", it)
        }
    }

    /**
     * Reads the whole supported-device table and logs subscription, item count and errors; the
     * list itself passes through unchanged.
     */
    internal fun getSupportedDevices(): Single<List<SupportedDeviceEntity>> {
        return contactDao.getAllSupportedDevices().doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribing to get all supported devices")
        }.doOnSuccess {
            unifyLogger.logDebug(TAG, "Get supported devices success. Item count: ${it.size}")
        }.doOnError {
            unifyLogger.logError(TAG, "Get supported devices error", it)
        }
    }

    /**
     * Classifies each contact by walking the stored and incoming phonebooks together in SIP-number
     * order and fills the two output lists, which callers pass in and which are appended to, never
     * cleared. The whole classification is this single pass, with no per-contact lookups.
     */
    internal fun computeNewContactsToInsertOrExistingContactsToUpdateOrDeactivate(
        sipDeviceId: Long,
        contacts: List<ContactDbInDto>,
        oldPhonebook: List<ContactShallowRelation>,
        contactsToInsert: MutableList<PhonebookInsertOperation>,
        contactsToUpdateOrDeactivate: MutableList<PhonebookUpdateOperation>,
        deviceGroupMap: Map<String, List<SupportedDeviceOutDto>>
    ) {
        // Both lists must be sorted by SIP number for the merge walk to work. The walk compares
        // value with `<` and `==`, so the order of sortedNewPhonebook must match plain
        // string order of value. If it doesn't, matching contacts get both deactivated and
        // re-inserted.
        val sortedOldPhonebook = oldPhonebook.sortedBy { it.contact.sipNumber }
        val sortedNewPhonebook = contacts.sortedBy { it.sipNumber.value }

        // Indices into the sorted new and old lists; each loop step advances at least one of them,
        // so the loop ends after at most old size plus new size steps.
        var newIndex = 0
        var oldIndex = 0
        while (oldIndex < sortedOldPhonebook.size && newIndex < sortedNewPhonebook.size) {
            val oldContact = sortedOldPhonebook[oldIndex]
            val oldSip = oldContact.contact.sipNumber
            val newContact = sortedNewPhonebook[newIndex]
            val newSip = newContact.sipNumber.value

            // Example: old [100, 300] and new [100, 200]. 100 equals 100, so that contact is
            // checked for an update. Then 200 is less than 300, so 200 is inserted. The new list
            // is then used up, and 300 is deactivated by the tail loop below.
            when {
                // sort of mergesort - if the new sip number is "less than" the old one then we have just inserted a contact into the new phonebook
                newSip < oldSip -> {
                    // Only the new index moves, so the same old contact is compared again with the
                    // next new one.
                    markContactForInsertion(
                        sipDeviceId,
                        contactsToInsert,
                        newContact,
                        deviceGroupMap,
                    )
                    newIndex++
                }
                //keep the contact if the new phonebook has it
                newSip == oldSip -> {
                    // A match may add nothing at all when neither the contact fields nor its DTMF
                    // codes differ.
                    markContactForUpdate(
                        contactsToUpdateOrDeactivate,
                        oldContact,
                        newContact,
                        deviceGroupMap,
                    )
                    newIndex++
                    oldIndex++
                }
                //else, the old contact is not in the new phonebook so it needs to deactivated
                else -> {
                    // Only the old index moves, so the same new contact is compared again with the
                    // next old one.
                    markContactForDeactivation(
                        contactsToUpdateOrDeactivate,
                        oldContact
                    )
                    oldIndex++
                }
            }
        }

        //insert remaining new contacts to phonebook
        for (remainingNewContactsIndex in newIndex until sortedNewPhonebook.size) {
            // Reached only when the old list ran out first; every incoming number beyond the last
            // stored one is a new contact.
            markContactForInsertion(
                sipDeviceId,
                contactsToInsert,
                sortedNewPhonebook[remainingNewContactsIndex],
                deviceGroupMap,
            )
        }

        //deactivate remaining old contacts of phonebook
        for (remainingOldContactsIndex in oldIndex until sortedOldPhonebook.size) {
            // Reached only when the new list ran out first; stored contacts past that point are
            // absent from the new phonebook.
            markContactForDeactivation(
                contactsToUpdateOrDeactivate,
                sortedOldPhonebook[remainingOldContactsIndex]
            )
        }
    }

    /**
     * The supported-device id is resolved from the contact's name, device group and device type
     * against deviceGroupMap.
     */
    private fun markContactForInsertion(
        sipDeviceId: Long,
        contactsToInsert: MutableList<PhonebookInsertOperation>,
        newContact: ContactDbInDto,
        deviceGroupMap: Map<String, List<SupportedDeviceOutDto>>,
    ) {
        // Each insert pairs one contact entity with its DTMF codes, so insertNewPhonebookEntries
        // can later match the generated contact ids to the codes by position.
        contactsToInsert.add(
            PhonebookInsertOperation(
                contactToInsert = newContact.toDbEntity(
                    sipDeviceId = sipDeviceId,
                    supportedDeviceId = getSupportedDeviceForContactId(
                        deviceGroupMap = deviceGroupMap,
                        contactName = newContact.name,
                        contactDeviceGroup = newContact.deviceGroup,
                        contactDeviceType = newContact.deviceType,
                        unifyLogger = unifyLogger,
                    )
                ),
                // the contact id is not known yet, it is filled in after the contact is inserted
                dtmfCodesToInsert = newContact.dtmfCodes.map {
                    DtmfCodeEntity(-1L, it.index, it.code, it.name)
                },
            )
        )
    }

    //if there are no changes, don't do the update
    //but if there are, let's insert/update new/changed data
    private fun markContactForUpdate(
        contactsToUpdateOrDeactivate: MutableList<PhonebookUpdateOperation>,
        oldContact: ContactShallowRelation,
        newContact: ContactDbInDto,
        deviceGroupMap: Map<String, List<SupportedDeviceOutDto>>,
    ) {
        // Starts from an operation with every part null; each part is filled only when its check
        // finds a difference, and the operation is kept only if at least one part was filled.
        var operation = PhonebookUpdateOperation()
        var hasChanges = false

        // The stored contact is converted to its DTO so it can be compared field by field with the
        // incoming one.
        if (hasContactChanged(newContact, oldContact.toDto())) {
            val supportedDeviceId = getSupportedDeviceForContactId(
                deviceGroupMap = deviceGroupMap,
                contactName = newContact.name,
                contactDeviceGroup = newContact.deviceGroup,
                contactDeviceType = newContact.deviceType,
                unifyLogger = unifyLogger,
            )
            // Copies the stored entity so that its contact id and any fields not listed here are
            // kept. isActive is forced to true, so a contact deactivated earlier is reactivated
            // when it appears again.
            operation = operation.copy(
                contactToUpdate = oldContact.contact.copy(
                    sipNumber = newContact.sipNumber.value,
                    name = newContact.name,
                    isActive = true,
                    answerMode = newContact.answerMode,
                    faceTrackingState = newContact.faceTrackingState,
                    cameraSettings = newContact.cameraSettings?.let {
                        EmbeddedCameraSettings.fromDto(it)
                    },
                    embeddedSupportedDevice = EmbeddedSupportedDevice(
                        supportedDeviceId = supportedDeviceId,
                        deviceType = newContact.deviceType,
                        deviceGroup = newContact.deviceGroup
                    )
                )
            )
            hasChanges = true
        }

        // DTMF codes are replaced wholesale: all old rows are scheduled for deletion and all new
        // ones for insertion under the existing contact id, even if only one code differs.
        if (hasDtmfCodesChanged(newContact, oldContact)) {
            operation = operation.copy(
                dtmfCodesToInsert = newContact.dtmfCodes.map {
                    DtmfCodeEntity(oldContact.contact.contactId, it.index, it.code, it.name)
                },
                dtmfCodesToDelete = oldContact.dtmfCodes,
            )
            hasChanges = true
        }

        // Adding nothing for unchanged contacts keeps updateExistingPhonebookEntries from writing
        // rows that are already up to date.
        if (hasChanges) {
            contactsToUpdateOrDeactivate.add(operation)
        }
    }

    /**
     * Returns true when any compared field differs, including the active flag, camera settings and
     * the device group and type pair; a stored contact without that pair counts as having a null
     * group.
     */
    private fun hasContactChanged(
        newContact: ContactDbInDto,
        oldContact: ContactDbOutShallowDto
    ) = !(oldContact.name == newContact.name &&
            oldContact.sipNumber == newContact.sipNumber &&
            oldContact.isActive == newContact.isActive &&
            oldContact.answerMode == newContact.answerMode &&
            oldContact.faceTrackingState == newContact.faceTrackingState &&
            oldContact.cameraSettings == newContact.cameraSettings &&
            (oldContact.deviceTypeGroupPair?.deviceGroup) == newContact.deviceGroup &&
            oldContact.deviceTypeGroupPair.deviceType == newContact.deviceType)

    /**
     * Compares DTMF code lists with index order ignored.
     */
    private fun hasDtmfCodesChanged(
        newContact: ContactDbInDto,
        oldContact: ContactShallowRelation,
    ): Boolean {
        // Both lists are sorted by index before comparing, and sortedBy is stable, so codes
        // sharing an index keep their original order.
        val sortedOldDtmfCodes = oldContact.dtmfCodes.map { it.toDto() }.sortedBy { it.index }
        val sortedNewDtmfCodes = newContact.dtmfCodes.sortedBy { it.index }

        // Lists of different sizes always count as changed; lists of the same size are compared
        // pairwise with equals. For example, old [(0,"1")] and new [(0,"1"),(1,"2")] give true at
        // once, while two empty lists give false.
        return if (sortedOldDtmfCodes.size == sortedNewDtmfCodes.size) sortedOldDtmfCodes.mapIndexed { index, dtmfCodeDto ->
            dtmfCodeDto != sortedNewDtmfCodes[index]
        }.any { it } else true
    }

    /**
     * Deactivation keeps the contact row and its DTMF codes and only clears the active flag, so a
     * later phonebook with the same number updates the row instead of inserting a new one.
     */
    private fun markContactForDeactivation(
        contactsToUpdateOrDeactivate: MutableList<PhonebookUpdateOperation>,
        oldContact: ContactShallowRelation
    ) {
        // The operation's DTMF parts stay null, so updateExistingPhonebookEntries leaves this
        // contact's codes alone.
        contactsToUpdateOrDeactivate.add(
            PhonebookUpdateOperation(
                contactToUpdate = oldContact.contact.copy(isActive = false)
            )
        )
    }

    /**
     * Inserts all contacts in one call, then all their DTMF codes in a second call once the ids
     * are known.
     */
    internal fun insertNewPhonebookEntries(contactsToInsert: List<PhonebookInsertOperation>): Completable {
        // The placeholder contact id on each DTMF code is replaced with contactIds[index], which
        // relies on insertList returning ids in the same order as the input list. For example, two
        // contacts getting ids [7, 8] put the first contact's codes under 7.
        return contactDao.insertList(
            contactsToInsert.map { it.contactToInsert }
        ).flatMapCompletable { contactIds ->
            dtmfCodesDao.insertList(dtmfCodes = contactsToInsert.mapIndexed { index, contact ->
                contact.dtmfCodesToInsert.map { it.copy(contactId = contactIds[index]) }
            }.flatten())
        }
    }

    /**
     * Returns three separate Completables without running or chaining them: contact updates, DTMF
     * inserts and DTMF deletes. Order and subscription are left to the caller.
     */
    internal fun updateExistingPhonebookEntries(contactsToUpdateOrDeactivate: List<PhonebookUpdateOperation>): Array<Completable?> {
        // mapNotNull drops the parts left null, so a deactivation adds only a contact row, and a
        // change in DTMF codes alone adds only code rows.
        return arrayOf(
            contactDao.updateList(
                contactsToUpdateOrDeactivate.mapNotNull { it.contactToUpdate }
            ),
            dtmfCodesDao.insertList(
                contactsToUpdateOrDeactivate.mapNotNull { it.dtmfCodesToInsert }.flatten()
            ),
            dtmfCodesDao.deleteList(
                contactsToUpdateOrDeactivate.mapNotNull { it.dtmfCodesToDelete }.flatten()
            )
        )
    }

    /**
     * After the DAO clears every other user's data, the given device id is emitted unchanged so
     * the step can sit inside a Single<Long> chain.
     */
    internal fun clearOtherUserData(userNotToDeleteId: Long, deviceNotToDeleteId: Long): Single<Long> {
        return generalUserDao.clearOtherUserData(userNotToDeleteId)
            .andThen(Single.just(deviceNotToDeleteId))
    }

    /**
     * Completes without changes when the user has no device, because the id lookup is a Maybe.
     * Otherwise the device row is loaded and handed to the certificate function together with its
     * id and the new values.
     */
    override fun updateDeviceCertificates(
        userId: Long,
        sipsClientCert: String,
        sipsClientCertKey: String,
        sipsPublicCert: String,
        certificateEndDate: Long
    ): Completable {
        // `it` here is the device id from getDeviceIdOfUser; it is used both to load the row and
        // as an argument to the function.
        return deviceDao.getDeviceIdOfUser(userId).flatMapCompletable {
            deviceDao.getDeviceById(it).flatMapCompletable(
                UpdateDeviceCertificatesFunction(
                    this, it, sipsClientCert, sipsClientCertKey, sipsPublicCert, certificateEndDate
                )
            )
        }
    }

    /**
     * Likewise a no-op when the user has no device; otherwise the DAO erases the certificates of
     * that device id.
     */
    override fun eraseDeviceCertificates(userId: Long): Completable {
        return deviceDao.getDeviceIdOfUser(userId).flatMapCompletable {
            deviceDao.eraseDeviceCertificates(it)
        }
    }

    /**
     * Each emitted DAO row is mapped to a DTO carrying the notification id.
     */
    override fun getDeviceWithNotificationIdOfSipUserObservable(userId: Long): Observable<SipDeviceWithNotificationIdDto> {
        return deviceDao.getDeviceOfSipUserObservable(userId).map { it.toDto() }
    }

    /**
     * Same mapping as above, for users tied to an anonymous device.
     */
    override fun getDeviceWithNotificationIdOfAnonymousDeviceUserObservable(userId: Long): Observable<SipDeviceWithNotificationIdDto> {
        return deviceDao.getDeviceOfAnonymousDeviceUserObservable(userId).map { it.toDto() }
    }

    /**
     * Delegates directly to the DAO; empty when the user owns no device.
     */
    override fun getDeviceIdOfUser(userId: Long): Maybe<Long> {
        return deviceDao.getDeviceIdOfUser(userId)
    }

    /**
     * A null part means nothing to write for it: contactToUpdate is null when only DTMF codes
     * changed, and the DTMF lists are null for deactivations and field-only updates.
     */
    internal data class PhonebookUpdateOperation(
        val contactToUpdate: ContactEntity? = null,
        val dtmfCodesToInsert: List<DtmfCodeEntity>? = null,
        val dtmfCodesToDelete: List<DtmfCodeEntity>? = null,
    )

    /**
     * dtmfCodesToInsert holds codes with a placeholder contact id of -1 until
     * insertNewPhonebookEntries assigns the generated id.
     */
    internal data class PhonebookInsertOperation(
        val contactToInsert: ContactEntity,
        val dtmfCodesToInsert: List<DtmfCodeEntity>,
    )

    /**
     * Holds a device's stored contacts together with the supported-device entities in one value.
     */
    internal data class PhonebookSupportedDevicesPair(
        val contacts: List<ContactShallowRelation>,
        val supportedDevices: List<SupportedDeviceEntity>,
    )

    companion object {
        private const val TAG = "ProdDeviceRepository"
    }

}

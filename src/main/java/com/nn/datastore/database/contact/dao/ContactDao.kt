package com.nn.datastore.database.contact.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity
import com.nn.datastore.database.contact.entity.partial.ContactSupportedDeviceIds
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class ContactDao {
    /*  ---------------------------------------
            Contact-related operations
        ---------------------------------------
    */

    @Query(
        """
        select * from contacts
    """
    )
    abstract fun getAllContacts(): Single<List<ContactEntity>>

    /**
     * Runs in a transaction so every row read for ContactShallowRelation comes from one database
     * state.
     */
    @Transaction
    @Query(
        """
        select * from contacts
        where sip_device_id = :sipDeviceId
        order by favorited_timestamp desc, is_favorite desc
    """
    )
    /**
     * SQLite sorts null last in descending order, so timestamps 200, 100 and null come out as 200,
     * 100, null. Favorites come newest first, and non-favorites come last.
     */
    abstract fun getContactsBySipDeviceId(sipDeviceId: Long): Single<List<ContactShallowRelation>>

    @Transaction
    @Query(
        """
        select * from contacts
        where sip_device_id = :sipDeviceId
        order by favorited_timestamp desc, is_favorite desc
    """
    )
    /**
     * Same query and order as getContactsBySipDeviceId, but Room emits again whenever the queried
     * tables change.
     */
    abstract fun observeContactsBySipDeviceId(sipDeviceId: Long): Observable<List<ContactShallowRelation>>

    @Query(
        """
        select count(*) from contacts
        where is_favorite = 1
    """
    )
    /**
     * Counts favorites across every SIP device, not just one.
     */
    abstract fun getTotalFavouritesCount(): Single<Int>

    /**
     * Adds an array of new `ContactEntity` rows into the database; rows whose `id` already exists are left unchanged.
     *
     * @return the row IDs of the inserted contacts.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertList(contacts: List<ContactEntity>): Single<List<Long>>

    /**
     * Updates an array of existing `ContactEntity` rows in the database.
     *
     * The operation is not complete until the `Completable` instruction is executed.
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateList(contacts: List<ContactEntity>): Completable

    /**
     * Sets `favorited_timestamp` of the `ContactEntity` with the given `contactId`; `is_favorite` follows whether the
     * timestamp is present.
     */
    @Query(
        """
        update contacts
        set is_favorite = (:favoritedTimestamp is not null), favorited_timestamp = :favoritedTimestamp
        where id = :contactId
    """
    )
    /**
     * SQLite evaluates the comparison to 1 or 0, so passing null clears both the flag and the
     * timestamp.
     */
    abstract fun updateContactFavorite(contactId: Long, favoritedTimestamp: Long?): Completable

    /**
     * Inserts `ContactEntity` into the database; an existing row with the same `id` is left unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertContact(contact: ContactEntity): Single<Long>

    /**
     * Inserts an array of `SupportedDeviceEntity` into the database, replacing rows with the same `id`.
     *
     * @return the row IDs of the inserted devices.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSupportedDevices(supportedDevices: List<SupportedDeviceEntity>): Single<List<Long>>

    @Query(
        """
        select * from supported_devices
    """
    )
    abstract fun getAllSupportedDevices(): Single<List<SupportedDeviceEntity>>

    /**
     * Updates `supported_device_id` of the [ContactEntity] rows with the given `id`s.
     */
    @Transaction
    @Update(entity = ContactEntity::class, onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateSupportedDeviceId(contactSupportedDeviceIdList: List<ContactSupportedDeviceIds>): Completable

    /**
     * Deletes all `SupportedDeviceEntity` rows from the database except those specified in `supportedDeviceIdsNotToRemove`.
     *
     * @return The number of removed devices.
     */
    @Query(
        """
        delete
        from supported_devices
        where id not in (:supportedDeviceIdsNotToRemove)
    """
    )
    /**
     * SQLite accepts an empty list here, and `not in ()` is true for every row, so an empty list
     * deletes every supported device.
     */
    abstract fun removeOtherSupportedDevices(supportedDeviceIdsNotToRemove: List<Long>): Single<Int>

    /**
     * Sets the SIP number of the active contacts whose `my2n_sip_number` equals [oldSip] to [newSip].
     */
    @Transaction
    @Query(
        """
        update contacts
        set
            is_active = 1,
            sip_number = :newSip
        where
            is_active = 1
            AND my2n_sip_number = :oldSip
    """
    )
    /**
     * Matches on my2n_sip_number but writes only sip_number, so the same oldSip still matches
     * afterwards.
     */
    abstract fun updateActiveContactSip(oldSip: String, newSip: String): Completable

    @Transaction
    @Query(
        """
        select * from contacts
        where is_active = 1
            AND my2n_sip_number = :sipNumber
    """
    )
    /**
     * If several active contacts share the number, only the first row is emitted. No match gives
     * an empty Maybe.
     */
    abstract fun getActiveContactOfCurrentUserBySipNumber(sipNumber: String): Maybe<ContactShallowRelation>

    @Query(
        """
        select exists(
            select 1 from contacts
            where sip_device_id = :sipDeviceId
        )
    """
    )
    /**
     * SQLite returns 0 or 1 and stops at the first matching row.
     */
    abstract fun areDeviceContactsPresent(sipDeviceId: Long): Single<Boolean>
}

/*
 * Room DAO for the contact table, with rows looked up by userId, sipNumber and the active flag.
 * Per-user lists and the single active lookup only return rows with active = 1.
 * getSingleContactByUserId ignores the flag. Writes bulk-insert with replace, rename a SIP number
 * or move rows to a new userId. Deletes can target one row, one SIP number, one user or everything
 * but one user.
 */
package com.nn.datastore.database.legacy.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nn.datastore.database.legacy.dto.Contact
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * getActiveSingleContact orders by rowid, so when several active rows share a SIP number the
 * earliest inserted one is returned. getSingleContactByUserId returns a Single, so it signals an
 * error instead of completing when nothing matches. deleteByUserId also removes rows whose userId
 * is null.
 */
@Deprecated("Legacy database")
interface ContactDao {

    /**
     * With REPLACE, a row that clashes on a key is deleted and the new one inserted, so loading
     * the same list twice overwrites rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contacts: List<Contact>): Completable?

    @Query("SELECT * FROM contact")
    fun getAll(): Single<List<Contact>>?

    @Query("SELECT * FROM contact")
    fun getAllFlowable(): Flowable<List<Contact>>?

    @Query("SELECT * FROM contact WHERE userId LIKE :apiId || '%'")
    fun getByApiIdSuffix(apiId: String): Single<List<Contact>>?

    @Query("SELECT * FROM contact WHERE userId = :userId and active = 1")
    fun getByUserId(userId: String): Single<List<Contact>>?

    @Query("SELECT * FROM contact WHERE userId = :userId and sipNumber = :contactSip")
    fun getSingleContactByUserId(userId: String, contactSip: String): Single<Contact>?

    @Query("SELECT * FROM contact WHERE active = 1 and sipNumber = :contactSip ORDER BY rowid Limit 1")
    fun getActiveSingleContact(contactSip: String): Maybe<Contact>?

    @Delete
    fun delete(contact: Contact): Completable?

    @Query("DELETE FROM contact WHERE sipNumber = :sip")
    fun deleteBySip(sip: String): Completable?

    @Query("DELETE FROM contact")
    fun deleteAll(): Completable?

    @Query("UPDATE contact SET sipNumber = :newSip WHERE sipNumber = :oldSip")
    fun updateContactSip(oldSip: String, newSip: String): Completable?

    @Query("DELETE FROM contact where userId is null or userId == :userId")
    fun deleteByUserId(userId: String): Completable?

    @Query("DELETE FROM contact WHERE userId != :userId")
    fun deleteAllExceptForUser(userId: String): Completable?

    @Query("UPDATE contact SET userId= :newUserName WHERE userId = :oldUserName")
    fun changeContactsUserName(oldUserName: String, newUserName: String): Single<Int>?

    @Query("SELECT EXISTS(SELECT 1 FROM contact WHERE userId = :userUid)")
    fun containsUserData(userUid: String): Single<Boolean>?
}

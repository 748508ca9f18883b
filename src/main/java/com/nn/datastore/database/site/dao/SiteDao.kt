/*
 * Room access to site_entity, returned as RxJava 3 types: Single for the insert, Completable for
 * deletes and updates, Maybe for single-row lookups and Observable for a user's list. Rows are
 * addressed by the generated id or by the unique pair of my2nUserId and siteId.
 */
package com.nn.datastore.database.site.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nn.datastore.database.site.SiteEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
interface SiteDao {

    /**
     * REPLACE resolves a clash on id or on the unique index by deleting the clashing row and
     * inserting again; the Single emits the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSite(siteEntity: SiteEntity): Single<Long>

    @Query("DELETE FROM " + SiteEntity.TABLE_NAME + " WHERE " + "id = :id")
    fun deleteSite(id: Long) : Completable

    /**
     * Room emits a fresh list each time the table changes, so this stream does not complete on its
     * own.
     */
    @Query("SELECT * FROM " + SiteEntity.TABLE_NAME + " WHERE " + "my2nUserId = :my2nUserId")
    fun loadAllForUser(my2nUserId: Long) : Observable<List<SiteEntity>>

    @Query("SELECT * FROM " + SiteEntity.TABLE_NAME + " WHERE " + "my2nUserId = :my2nUserId AND siteId = :siteId")
    fun getSite(my2nUserId: Long, siteId: Long) : Maybe<SiteEntity>

    @Query("SELECT * FROM " + SiteEntity.TABLE_NAME + " WHERE " + "id = :siteDbId")
    fun getSite(siteDbId: Long) : Maybe<SiteEntity>

    @Query("UPDATE " + SiteEntity.TABLE_NAME + " SET authIdHash = :authIdHash WHERE " + "my2nUserId = :my2nUserId AND siteId = :siteId")
    fun updateAuthIdHash(my2nUserId: Long, siteId: Long, authIdHash: String?) : Completable

    @Query("UPDATE " + SiteEntity.TABLE_NAME + " SET authIdHash = null WHERE " + "id = :siteDbId")
    fun removeAccess(siteDbId: Long) : Completable

    @Query("UPDATE " + SiteEntity.TABLE_NAME + " SET siteName = :newName WHERE " + "id = :siteDbId")
    fun renameSite(siteDbId: Long, newName: String) : Completable

    @Query("UPDATE " + SiteEntity.TABLE_NAME + " SET companyId = :companyId, locationId = :locationDbId, authIdHash = :authIdHash WHERE " + "my2nUserId = :my2nUserId AND siteId = :siteId")
    fun update(my2nUserId: Long, siteId: Long, companyId: Long, locationDbId: Long, authIdHash: String) : Completable
}

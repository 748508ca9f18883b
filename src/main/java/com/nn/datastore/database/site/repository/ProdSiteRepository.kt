/*
 * Implements SiteRepository by forwarding every call to the injected SiteDao and converting at the
 * edges. Inserts turn a SiteDbInDto into a SiteEntity through SiteEntity.fromDto, and reads turn
 * each returned entity into a SiteDbOutDto through toDto. Writes return the DAO's Completable or
 * Single unchanged.
 */
package com.nn.datastore.database.site.repository

import com.nn.datastore.database.site.SiteEntity
import com.nn.datastore.database.site.dao.SiteDao
import com.nn.datastore.database.site.dto.SiteDbInDto
import com.nn.datastore.database.site.dto.SiteDbOutDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProdSiteRepository(private val siteDao: SiteDao) : SiteRepository{

    override fun getMy2nUserSites(my2nUserId: Long): Observable<List<SiteDbOutDto>> {
        // The outer map runs once for each list the DAO emits, and the inner map converts each
        // entity in it, so an empty list stays an empty list.
        return siteDao.loadAllForUser(my2nUserId).map { list -> list.map { it.toDto() } }
    }

    override fun deleteSite(id: Long): Completable {
        return siteDao.deleteSite(id)
    }

    override fun insertSite(siteDbInDto: SiteDbInDto): Single<Long> {
        return siteDao.insertSite(SiteEntity.fromDto(siteDbInDto))
    }

    override fun updateSite(
        my2nUserId: Long,
        siteId: Long,
        companyId: Long,
        locationDbId: Long,
        authIdHash: String
    ): Completable {
        return siteDao.update(my2nUserId, siteId, companyId, locationDbId, authIdHash)
    }

    override fun updateAuthIdHash(my2nUserId: Long, siteId: Long, authIdHash: String?): Completable {
        return siteDao.updateAuthIdHash(my2nUserId, siteId, authIdHash)
    }

    override fun getSite(siteDbId: Long): Maybe<SiteDbOutDto> {
        // Maybe.map runs only when an entity is found, so a missing site completes empty without
        // calling toDto.
        return siteDao.getSite(siteDbId).map { it.toDto() }
    }

    override fun getSite(my2nUserId: Long, siteId: Long): Maybe<SiteDbOutDto> {
        return siteDao.getSite(my2nUserId, siteId).map { it.toDto() }
    }

    override fun clearAccess(siteDbId: Long): Completable {
        return siteDao.removeAccess(siteDbId)
    }

    override fun renameSite(siteDbId: Long, newName: String): Completable {
        return siteDao.renameSite(siteDbId, newName)
    }
}

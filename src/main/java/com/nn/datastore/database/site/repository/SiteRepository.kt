package com.nn.datastore.database.site.repository

import com.nn.datastore.database.site.dto.SiteDbInDto
import com.nn.datastore.database.site.dto.SiteDbOutDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Sites are addressed in two ways: by the local database id (id / siteDbId) or by the pair of my2n
 * user id and site id. updateAuthIdHash accepts a null hash, while updateSite requires a non-null
 * one.
 */
interface SiteRepository {

    /**
     * This method is deleting [SiteDbOutDto] with [SiteDbOutDto.id] = [id].
     * */
    fun deleteSite(id: Long): Completable

    /**
     * This method is returning one single [Single] of [Long]. The [Long] is id of inserted
     * [SiteDbOutDto]
     * */
    fun insertSite(siteDbInDto: SiteDbInDto): Single<Long>

    /**
     * This method is returning all available sites for my2n user with id = [my2nUserId].
     * */
    fun getMy2nUserSites(my2nUserId: Long): Observable<List<SiteDbOutDto>>

    /**
     * This method is updating existing site in database.
     * */
    fun updateSite(
        my2nUserId: Long,
        siteId: Long,
        companyId: Long,
        locationDbId: Long,
        authIdHash: String
    ): Completable

    /**
     * This method updates auth id hash of site [siteId] of my2n user [my2nUserId].
     * */
    fun updateAuthIdHash(my2nUserId: Long, siteId: Long, authIdHash: String?): Completable
    /**
     * This method tries to retrieve [SiteDbOutDto] itself. If not available -> return [Maybe.empty] else
     * emit [SiteDbOutDto].
     * */
    fun getSite(siteDbId: Long): Maybe<SiteDbOutDto>

    /**
     * This method tries to retrieve [SiteDbOutDto] that belong to my2nUser and site saved on my2n.
     * If not available -> return [Maybe.empty] else emit [SiteDbOutDto].
     * */
    fun getSite(my2nUserId: Long, siteId: Long): Maybe<SiteDbOutDto>

    /**
     * This method clears access for site with [SiteDbOutDto.id] as [siteDbId].
     * */
    fun clearAccess(siteDbId: Long): Completable

    /**
     * This method updates name of site with [SiteDbOutDto.id] as [siteDbId].
     * */
    fun renameSite(siteDbId: Long, newName: String): Completable
}

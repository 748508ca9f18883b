/*
 * Implements the user repository on top of GeneralUserDao, converting each database row or
 * relation to a UserDto with toDto. The list streams are rebuilt on each emission. Every new list
 * from the DAO is expanded into single items, mapped, and collected back into a list, so each
 * re-emission from Room yields a fresh DTO list.
 */
package com.nn.datastore.database.user.general

import com.nn.datastore.database.user.dto.UserDto
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProdGeneralUserRepository(
    private val generalUserDao: GeneralUserDao,
    private val unifyLogger: UnifyLogger
) : GeneralUserRepository {
    /**
     * An empty table gives an empty list, not an absent value.
     */
    override fun getAllUsersFlowable(): Flowable<List<UserDto>> =
        generalUserDao.getBasicUserFlowable()
            .flatMapSingle { list ->
                Flowable.fromIterable(list)
                    .map {
                        it.toDto()
                    }
                    .toList()
            }

    override fun getCurrentUser(): Maybe<UserDto> =
        generalUserDao.getBasicUserMaybe()
            .map {
                it.toDto()
            }

    override fun getCurrentUserFlowable(): Flowable<List<UserDto>> =
        generalUserDao.getCurrentBasicUserFlowable()
            .doOnNext { list ->
                unifyLogger.logDebug(TAG, "Emitting user. Count: ${list.size}")
            }
            .flatMapSingle {
                Observable.fromIterable(it).map { it.toDto() }.toList()
            }


    override fun getUserById(id: Long): Maybe<UserDto> =
        generalUserDao.getUserById(id).map { it.toDto() }

    override fun isUserSignedIn(): Single<Boolean> =
        generalUserDao.isUserSignedIn()

    companion object {
        private const val TAG = "ProdGeneralUserRepository"
    }
}

/*
 * Defines read access to stored users as UserDto values through RxJava streams: all users, the
 * current user, lookup by id and sign-in state.
 */
package com.nn.datastore.database.user.general

import com.nn.datastore.database.user.dto.UserDto
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface GeneralUserRepository {
    fun getAllUsersFlowable(): Flowable<List<UserDto>>
    fun getCurrentUser(): Maybe<UserDto>
    fun getCurrentUserFlowable(): Flowable<List<UserDto>>
    fun getUserById(id: Long): Maybe<UserDto>

    fun isUserSignedIn(): Single<Boolean>
}

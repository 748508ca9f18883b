/*
 * Binds a user type to its params type, and login emits either one LoginStateUserPair or an error.
 */
package cz.ixnenia.android.my2nApi.login.adapter

import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.User

import io.reactivex.rxjava3.core.Single

interface LoginAdapter<T: User, U: LoginParams> {
    fun login(loginParams: U) : Single<LoginStateUserPair<T>>
}

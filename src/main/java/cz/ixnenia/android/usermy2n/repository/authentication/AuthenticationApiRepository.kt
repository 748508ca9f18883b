/*
 * Declares the authentication contract: authenticate emits a String from login credentials, while
 * the other two calls each emit a TokenResult.
 */
package cz.ixnenia.android.usermy2n.repository.authentication

import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import io.reactivex.rxjava3.core.Single
import java.net.MalformedURLException

interface AuthenticationApiRepository {
    @Throws(MalformedURLException::class)
    fun authenticate(loginCredentials: LoginCredentials): Single<String>
    fun getCurrentUserToken(): Single<TokenResult>
    fun reAuthenticateLastUser(): Single<TokenResult>
}

/*
 * Reads the current My2n user from UserRepository and maps it to credentials: the login email
 * value becomes the username, the stored password is kept, and only the endpoint's host becomes
 * the url. Every lifecycle event is logged under one fixed tag.
 */
package cz.ixnenia.android.usermy2n.uc

import com.nn.datastore.database.user.UserRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials

import io.reactivex.rxjava3.core.Maybe

class GetCurrentMy2nUserCredentialsHandler(
    private val userRepository: UserRepository,
    private val unifyLogger: UnifyLogger,
): GetCurrentMy2nUserCredentialsUseCase {

    /**
     * If the repository's Maybe completes without a user, the result completes empty and only
     * "Completing" is logged, not "Success".
     */
    override fun invoke(): Maybe<My2nUserCredentials> =
        userRepository.getCurrentMy2nUser()
            .map {
                // url receives endpointUrl.host, not the whole endpoint.
                My2nUserCredentials(
                    username = it.loginEmail.value,
                    password = it.password,
                    url = it.endpointUrl.host,
                )
            }
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing") }
            .doOnComplete { unifyLogger.logDebug(TAG, "Completing") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Success") }
            .doOnError {
                // doOnError only logs, so the error still reaches the subscriber.
                unifyLogger.logError(TAG, "Error", it)
            }

    companion object {
        private const val TAG = "GetCurrentMy2nUserCredentialsHandler"
    }
}

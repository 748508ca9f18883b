/*
 * Passes the current My2n user's token straight from UserRepository, unchanged. Subscribe,
 * completion and success are logged at debug level, and errors are logged and still passed on.
 */
package cz.ixnenia.android.usermy2n.uc

import com.nn.datastore.database.user.UserRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger

import io.reactivex.rxjava3.core.Maybe

class GetCurrentMy2nUserTokenHandler(
    private val userRepository: UserRepository,
    private val unifyLogger: UnifyLogger,
): GetCurrentMy2nUserTokenUseCase {

    /**
     * Completing without a value means the repository gave no token; callers must handle that
     * apart from an error.
     */
    override fun invoke(): Maybe<String> =
        userRepository.getCurrentMy2nUserToken()
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing") }
            .doOnComplete { unifyLogger.logDebug(TAG, "Completing") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Success") }
            .doOnError {
                unifyLogger.logError(TAG, "Error", it)
            }


    companion object {
        private const val TAG = "GetCurrentMy2nUserTokenHandler"
    }
}

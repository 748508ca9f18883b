/*
 * Updates a stored My2n user's token through the user repository and returns the repository's
 * Completable with logging attached: a debug line on subscribe and on completion, and an error
 * line on failure. The log lines appear only once a caller subscribes.
 */
package cz.ixnenia.android.usermy2n.uc

import com.nn.datastore.database.user.UserRepository
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import io.reactivex.rxjava3.core.Completable

/**
 * Implementation of [UpdateTokenOfMy2nUserUseCase]
 */
class UpdateTokenFoMy2nUserHandler(
    private val userRepository: UserRepository,
    private val unifyLogger: UnifyLogger
) : UpdateTokenOfMy2nUserUseCase {

    companion object {
        private const val TAG = "UpdateTokenFoMy2nUserHandler"
    }

    /**
     * Invocation of this method complies with [UpdateTokenOfMy2nUserUseCase]
     */
    override fun invoke(
        token: String, username: String
    ): Completable {
        // Username goes first here, the reverse of invoke's own parameter order.
        return userRepository.updateMy2nUserToken(username, token)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing") }
            .doOnComplete { unifyLogger.logDebug(TAG, "Completing") }
            .doOnError { unifyLogger.logError(TAG, "Error", it) }
    }
}

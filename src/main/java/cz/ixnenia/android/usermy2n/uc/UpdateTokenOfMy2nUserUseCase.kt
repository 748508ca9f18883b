package cz.ixnenia.android.usermy2n.uc

import io.reactivex.rxjava3.core.Completable

/**
 * This use-case is responsible for updating token of user.
 */
interface UpdateTokenOfMy2nUserUseCase {
    /**
     * Parameter order is token, then username.
     */
    operator fun invoke(
        token: String, username: String
    ): Completable
}

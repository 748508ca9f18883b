/*
 * Contract for reading the current My2n user's credentials as a Maybe, which can finish without a
 * value.
 */
package cz.ixnenia.android.usermy2n.uc

import cz.ixnenia.android.usermy2n.model.My2nUserCredentials

import io.reactivex.rxjava3.core.Maybe

interface GetCurrentMy2nUserCredentialsUseCase {
    operator fun invoke(): Maybe<My2nUserCredentials>
}

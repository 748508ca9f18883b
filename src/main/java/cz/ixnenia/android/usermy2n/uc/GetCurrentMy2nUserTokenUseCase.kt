/*
 * Contract for reading the current My2n user's token as a Maybe that can finish empty.
 */
package cz.ixnenia.android.usermy2n.uc

import io.reactivex.rxjava3.core.Maybe

interface GetCurrentMy2nUserTokenUseCase {
    operator fun invoke(): Maybe<String>
}

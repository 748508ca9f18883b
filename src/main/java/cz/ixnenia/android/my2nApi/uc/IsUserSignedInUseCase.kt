/*
 * Contract for asking, asynchronously, whether a user is currently signed in.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Single

interface IsUserSignedInUseCase {
    operator fun invoke(): Single<Boolean>
}

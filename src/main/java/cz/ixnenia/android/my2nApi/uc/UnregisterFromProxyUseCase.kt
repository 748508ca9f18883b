/*
 * Contract for unregistering from a proxy, reporting completion as a Completable.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface UnregisterFromProxyUseCase {
    operator fun invoke(): Completable
}

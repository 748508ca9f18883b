/*
 * Contract for refreshing a user's saved Bluetooth site state from the given API URL, completing
 * when done.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

import java.net.MalformedURLException

interface UpdateBluetoothSitesUseCase {
    @Throws(MalformedURLException::class)
    operator fun invoke(my2nUserId: Long, apiUrl: String): Completable
}

/*
 * Contract for clearing the selected device of a my2n user by user id.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import io.reactivex.rxjava3.core.Completable

interface ClearSelectedDeviceOfMy2nUserUseCase {

    operator fun invoke(userId: Long): Completable

}

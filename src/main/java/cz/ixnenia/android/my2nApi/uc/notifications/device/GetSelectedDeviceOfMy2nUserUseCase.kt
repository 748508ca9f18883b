/*
 * Contract for looking up a user's selected device as a Maybe, which can complete without emitting
 * any device.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.model.device.SelectedSipDeviceFromDatabase
import io.reactivex.rxjava3.core.Maybe

interface GetSelectedDeviceOfMy2nUserUseCase {
    operator fun invoke(userId: Long): Maybe<SelectedSipDeviceFromDatabase>
}

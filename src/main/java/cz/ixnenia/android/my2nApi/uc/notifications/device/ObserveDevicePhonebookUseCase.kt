/*
 * Contract for observing one device's phonebook by device id as a stream of DatabasePhonebook
 * values.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import io.reactivex.rxjava3.core.Observable

interface ObserveDevicePhonebookUseCase {
    operator fun invoke(deviceId: Long): Observable<DatabasePhonebook>
}

/*
 * BiFunction that combines a device from the database and a database phonebook into a
 * My2nUser.SelectedDevicePhonebookPair, suited to operators that join two sources; it keeps no
 * state, so one object is shared.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import cz.ixnenia.android.my2nApi.model.device.My2nDeviceFromDatabase
import io.reactivex.rxjava3.functions.BiFunction

internal object SelectedDevicePhonebookPairFactory :
    BiFunction<My2nDeviceFromDatabase, DatabasePhonebook, My2nUser.SelectedDevicePhonebookPair> {
    override fun apply(
        device: My2nDeviceFromDatabase,
        phonebook: DatabasePhonebook
    ): My2nUser.SelectedDevicePhonebookPair =
        My2nUser.SelectedDevicePhonebookPair(device, phonebook)
}

/*
 * Pairs each fetched PhonebookApiInfo with the database id of the device held in the captured
 * SelectedDevicePhonebookPair, so every emitted phonebook gets that same fixed id.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import io.reactivex.rxjava3.functions.Function

internal class PhonebookWithDeviceIdMapper(
    private val selectedDevicePhonebookPair: My2nUser.SelectedDevicePhonebookPair
) :
    Function<PhonebookApiInfo, PhonebookWithDeviceId> {
    override fun apply(phonebookInfo: PhonebookApiInfo): PhonebookWithDeviceId =
        PhonebookWithDeviceId(
            selectedDevicePhonebookPair.my2nDeviceFromDatabase.databaseId,
            phonebookInfo
        )
}

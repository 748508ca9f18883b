/*
 * Holds a named phonebook built from either of two network response types, converting each
 * response contact to ContactFromApi and keeping their order.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.usermy2n.network.user.model.device.PhonebookResponse

data class ApiPhonebook(val name: String, val contacts: List<ContactFromApi>) {
    constructor(phonebookResponse: PhonebookResponse): this(
        phonebookResponse.name,
        phonebookResponse.contacts.map { ContactFromApi(it) }
    )

    /**
     * Mirrors the constructor above for the other response package.
     */
    constructor(phonebookApiEntity: cz.ixnenia.android.usersip.network.dto.PhonebookResponse): this(
        phonebookApiEntity.name,
        phonebookApiEntity.contacts.map { ContactFromApi(it) }
    )
}

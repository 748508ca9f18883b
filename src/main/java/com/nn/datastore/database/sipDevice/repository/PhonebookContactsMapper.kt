/*
 * Wraps a list of contact relations into a phonebook DTO named by the constructor, converting each
 * contact with toDto in list order; empty input yields an empty contact list.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.PhonebookDbOutDto
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation
import io.reactivex.rxjava3.functions.Function

internal class PhonebookContactsMapper(private val phonebookName: String):
    Function<List<ContactShallowRelation>, PhonebookDbOutDto> {

    override fun apply(contacts: List<ContactShallowRelation>): PhonebookDbOutDto {
        return PhonebookDbOutDto(phonebookName, contacts.map { it.toDto() })
    }

}

/*
 * A named phonebook with its list of contacts from the database.
 */
package com.nn.datastore.database.contact.dto

data class PhonebookDbOutDto(
    val phonebookName: String,
    val contacts: List<ContactDbOutShallowDto>
)

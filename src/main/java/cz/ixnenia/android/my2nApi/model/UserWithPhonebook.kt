package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook

/**
 * Pairs a user with its database phonebook so the two travel together as one value.
 */
data class UserWithPhonebook(val user: User, val databasePhonebook: DatabasePhonebook)

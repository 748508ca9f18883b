/*
 * Named phonebook holding the database contacts listed under it.
 */
package cz.ixnenia.android.my2nApi.model.contact

data class DatabasePhonebook(
    val name: String,
    val contacts: List<ContactFromDatabase>
)

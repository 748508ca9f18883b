/*
 * Groups three non-null icon strings into one value with no further behavior.
 */
package com.nn.datastore.database.contact.entity

data class EmbeddedIconSet(

    val iconS: String,

    val iconM: String,

    val iconL: String
)

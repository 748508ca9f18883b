/*
 * Immutable record tying a code and name to a user's SIP number and index.
 */
package com.nn.datastore.database.legacy.dto

@Deprecated("Legacy database")
data class Dtmf (
    val userId: String,
    val sipNumber: String,
    val index: Int,
    val code: String,
    val name: String,
)

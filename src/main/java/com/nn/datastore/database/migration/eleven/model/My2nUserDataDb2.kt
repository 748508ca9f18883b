/*
 * Holds a user email and, for password and token, separate initialization-vector, salt and
 * encrypted byte arrays.
 */
package com.nn.datastore.database.migration.eleven.model

class My2nUserDataDb2(
    val userEmail: String,
    val passwordInitializationVector: ByteArray,
    val passwordSalt: ByteArray,
    val encryptedPassword: ByteArray,
    val tokenInitializationVector: ByteArray,
    val tokenSalt: ByteArray,
    val encryptedToken: ByteArray,
)

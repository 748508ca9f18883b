/*
 * Common fields every stored user kind exposes.
 */
package com.nn.datastore.database.user.dto

import java.net.URL

/**
 * Sealed, so a when over UserDto can be exhaustive without an else branch.
 */
sealed interface UserDto {
    val databaseId: Long
    val endpointUrl: URL
    val password: String
}

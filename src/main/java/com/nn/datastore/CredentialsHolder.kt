/*
 * Immutable holder for one name, password and address, exposed through getters.
 */
package com.nn.datastore

internal class CredentialsHolder(private val name: String, private val password: String, private val address: String) {
    fun getName(): String = name
    fun getPassword(): String = password
    fun getAddress(): String = address
}

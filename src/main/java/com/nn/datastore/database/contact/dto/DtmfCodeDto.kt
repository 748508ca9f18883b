/*
 * One named DTMF code, identified by its index.
 */
package com.nn.datastore.database.contact.dto

data class DtmfCodeDto(
    val index: Int,
    val code: String,
    val name: String
)

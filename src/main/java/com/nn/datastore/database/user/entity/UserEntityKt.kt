/*
 * Integer codes the database stores for each user kind.
 */
package com.nn.datastore.database.user.entity

const val DEVICE_USER_DATABASE_VALUE = 1
const val MY2N_USER_DATABASE_VALUE = 2
const val ANONYMOUS_DEVICE_USER_DATABASE_VALUE = 3

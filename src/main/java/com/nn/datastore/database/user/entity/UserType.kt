/*
 * Each user kind carries its stored code; SIP_USER reuses DEVICE_USER_DATABASE_VALUE.
 */
package com.nn.datastore.database.user.entity

enum class UserType(val databaseValue: Int) {
    SIP_USER(DEVICE_USER_DATABASE_VALUE), MY2N_USER(MY2N_USER_DATABASE_VALUE),
    ANONYMOUS_DEVICE_USER(ANONYMOUS_DEVICE_USER_DATABASE_VALUE);

}

/*
 * Cursor helpers reading integer columns as booleans, where only positive values are true.
 */
package com.nn.datastore.database.migration

import android.database.Cursor

fun Cursor.getBooleanOrNull(index: Int): Boolean? {
    return if (isNull(index)) null else getBoolean(index)
}

fun Cursor.getBoolean(index: Int): Boolean {
    return this.getInt(index) > 0
}

/*
 * Wraps an Int; a negative value only logs an error and is still accepted as is.
 */
package cz.ixnenia.android.my2nbase.type

import android.util.Log

@JvmInline value class Percentage(val value: Int) {
    init {
        if (value < 0) {
            Log.e("Percentage", "Percentage value should be in <0, infinity> range. Current value = :$value")
        }
    }
}

/*
 * Holds a nullable value, where null means empty. get throws NoSuchElementException on empty, so
 * check isPresent first.
 */
package cz.ixnenia.android.bleReliable.shared

import java.util.NoSuchElementException

class Optional<T>(private val value: T?) {
    fun isPresent() : Boolean { return value != null }
    fun get() : T {
        value?.let {
            return it
        } ?: throw NoSuchElementException("Optional is null")
    }
}

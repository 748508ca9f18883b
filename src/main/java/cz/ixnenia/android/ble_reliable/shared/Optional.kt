/*
 * Wraps a nullable value; get returns it or throws NoSuchElementException when it is null.
 */
package cz.ixnenia.android.ble_reliable.shared

import java.util.NoSuchElementException

class Optional<T> (private val value: T?) {

    fun isPresent(): Boolean {
        return value != null
    }

    fun get(): T {
        value?:
        throw NoSuchElementException("Optional is null")

        return value
    }
}

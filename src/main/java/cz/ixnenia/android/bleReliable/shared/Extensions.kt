/*
 * Shared helpers: map insert-if-missing under the map's own lock, integer median and upper
 * quartile, and null-guarding safeLet variants.
 */
package cz.ixnenia.android.bleReliable.shared

/**
 * Returns the existing value, or stores and returns the given one. A key mapped to null counts as
 * absent. The lock only excludes other code that synchronises on the same map.
 */
fun <KEY, VALUE> MutableMap<KEY, VALUE>.createIfAbsent(key: KEY, value: VALUE): VALUE {
    return synchronized(this) {
        val existing = this[key]
        if (existing != null) existing else {
            this[key] = value
            value
        }
    }
}

/**
 * Unlike createIfAbsent, returns the previous value, so null means the value was just inserted.
 */
fun <KEY, VALUE> MutableMap<KEY, VALUE>.placeIfAbsent(key: KEY, value: VALUE): VALUE? {
    return synchronized(this) {
        val existing = this[key]
        if (existing == null) {
            this[key] = value
        }
        existing
    }
}

fun List<Int>.median(): Int? {
    val sortedList: List<Int> = this.sorted()
    return if (isEmpty()) {
        null
    } else {
        // Integer division: [1,4,2,3] sorts to 1,2,3,4, giving (3+2)/2 = 2.
        if (size % 2 == 0) (sortedList[size / 2] + sortedList[size / 2 - 1]) / 2
        else sortedList[(size - 1) / 2]
    }
}

/**
 * Takes the median of the top half, which includes the middle element for odd sizes: [1,2,3,4,5]
 * gives [3,4,5], so the result is 4.
 */
fun List<Int>.upperQuartile(): Int? {
    return if (this.isEmpty()) null
    else this.sorted().subList(size / 2, size).median()
}

/**
 * Runs block only when every argument is non-null, otherwise returns null. The block may also
 * return null, so null alone doesn't show which case happened.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    p5: T5?,
    block: (T1, T2, T3, T4, T5) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(
        p1,
        p2,
        p3,
        p4,
        p5
    ) else null
}

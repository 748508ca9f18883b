package cz.ixnenia.android.my2nbase.function

/**
 * An Infix pure function extension that functions as a logical operator AND.
 *
 * @return true if both conditions are true, otherwise returns false
 */
infix fun Boolean.and(b: Boolean): Boolean = this and b

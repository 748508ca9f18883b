/*
 * Pairs an integer value with its name for analytics actions that carry several parameters.
 */
package cz.ixnenia.android.mobile_key_android.shared

data class IntParam(val paramName: String, val paramValue: Int)

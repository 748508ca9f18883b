/*
 * Pairs an integer value with its key for multi-parameter analytics events.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

data class IntParam(val paramName: String, val paramValue: Int)

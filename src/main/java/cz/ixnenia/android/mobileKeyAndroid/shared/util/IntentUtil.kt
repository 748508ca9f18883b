/*
 * Declares a log tag constant that is private to this file, and nothing else.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

private const val TAG = "IntentUtil"

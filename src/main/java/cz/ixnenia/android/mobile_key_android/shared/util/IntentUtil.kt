/*
 * Declares only a private log tag constant for this file.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

private const val TAG = "IntentUtil"

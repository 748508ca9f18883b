package cz.ixnenia.android.my2nbase.extensions

import android.text.TextUtils
import android.util.Patterns

/**
 * Returns true if string matches with email pattern.
 */
fun String?.isEmail(): Boolean {
    // A null string gives false instead of throwing.
    return this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Device ids have 10 digits, old ones have 9 digits.
 * This method checks that the string has the device id format.
 */
fun String.isDeviceIdFormat(): Boolean = (length == DEVICE_ID_LENGTH || length == OLD_DEVICE_ID_LENGTH)
        && TextUtils.isDigitsOnly(this)

/**
 * The length check also rejects empty strings, which isDigitsOnly would accept.
 */
private const val DEVICE_ID_LENGTH = 10
private const val OLD_DEVICE_ID_LENGTH = 9

/*
 * Wraps a string that must pass isDeviceIdFormat; otherwise construction throws
 * IllegalStateException naming the value.
 */
package cz.ixnenia.android.my2nbase.type

import cz.ixnenia.android.my2nbase.extensions.isDeviceIdFormat

@JvmInline
value class SipNumber(val value: String) {
  init {
    check(value.isDeviceIdFormat()) { "Sip number is not in the correct format: $value" }
  }

}

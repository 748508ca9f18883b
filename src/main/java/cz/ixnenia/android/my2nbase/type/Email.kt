/*
 * Wraps a string that must pass isEmail; otherwise construction throws IllegalStateException
 * naming the value.
 */
package cz.ixnenia.android.my2nbase.type

import cz.ixnenia.android.my2nbase.extensions.isEmail

@JvmInline
value class Email(val value: String) {
  init {
    check(value.isEmail()) { "Email is not in the correct format: $value" }
  }
}

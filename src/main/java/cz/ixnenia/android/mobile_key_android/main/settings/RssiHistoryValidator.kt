/*
 * Accepts text only if it parses as an Int: "42" passes, "4.2" fails.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

internal object RssiHistoryValidator : (String) -> Boolean {

    override fun invoke(value: String): Boolean = value.toIntOrNull() != null
}

/*
 * Accepts text that parses as a Float, so both "2" and "2.5" pass.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

internal object ThresholdValidator : (String) -> Boolean {

    override fun invoke(value: String): Boolean = value.toFloatOrNull() != null
}

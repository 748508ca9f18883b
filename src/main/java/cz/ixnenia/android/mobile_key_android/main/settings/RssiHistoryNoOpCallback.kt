/*
 * Callback usable wherever a () -> Unit is needed; invoking it has no effect.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

internal object RssiHistoryNoOpCallback : () -> Unit {

    override fun invoke() {
        // Does nothing.
    }
}

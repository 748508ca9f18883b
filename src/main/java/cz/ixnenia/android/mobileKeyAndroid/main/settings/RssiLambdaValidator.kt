/*
 * Accepts RSSI-lambda text only if it parses as an Int: "5" passes, "0.5" fails.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

object RssiLambdaValidator : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return it.toIntOrNull() != null
    }
}

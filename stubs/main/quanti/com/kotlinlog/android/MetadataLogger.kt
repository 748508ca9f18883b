// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// device and app metadata that goes into every zip of logs (see utils.getZipOfLogs).
package quanti.com.kotlinlog.android

import android.content.Context
import android.os.Build

object MetadataLogger {

    @Volatile
    private var customMetadata: () -> List<Pair<String, String>> = { emptyList() }

    /**
     * The lambda is run each time the metadata is written, so it reports the values of that moment.
     */
    fun setCustomMetadataLambda(lambda: () -> List<Pair<String, String>>) {
        customMetadata = lambda
    }

    /** The device's and the app's data, then the app's own pairs, one "key value" per line. */
    fun getMetadata(context: Context): String {
        val lines = mutableListOf<Pair<String, String>>()
        lines.add("Manufacturer:" to Build.MANUFACTURER)
        lines.add("Model:" to Build.MODEL)
        lines.add("Android:" to "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        lines.add("Package:" to context.packageName)
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            lines.add("App version:" to "${info.versionName}")
        } catch (e: Exception) {
            // a package that is not installed has no version to report
        }
        try {
            lines.addAll(customMetadata())
        } catch (e: Exception) {
            lines.add("Custom metadata failed:" to e.toString())
        }
        return lines.joinToString("\n") { "${it.first} ${it.second}" }
    }
}

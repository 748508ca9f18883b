/*
 * Reports whether a package is installed by asking PackageManager for its ApplicationInfo; a
 * NameNotFoundException yields false.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.content.Context
import android.content.pm.PackageManager

object PackageManagerUtil {
    fun isAppAvailable(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        return try {
            pm.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

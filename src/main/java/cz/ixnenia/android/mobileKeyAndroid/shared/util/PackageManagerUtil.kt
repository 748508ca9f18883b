/*
 * Reports whether a package with the given name is installed: it asks the package manager for its
 * info and treats NameNotFoundException as absent.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.content.Context
import android.content.pm.PackageManager

object PackageManagerUtil {

    fun isAppAvailable(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}

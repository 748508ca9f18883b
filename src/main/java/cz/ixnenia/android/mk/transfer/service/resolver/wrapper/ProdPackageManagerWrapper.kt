/*
 * Reads an installed package's version code through Android's PackageManager. The public lookup
 * logs the request, then runs the private chain that fetches the PackageInfo with the call form
 * that matches the device's API level and wraps its long version code. A NameNotFoundException,
 * which the package manager throws when no package has that name, is logged and turned into null.
 */
package cz.ixnenia.android.mk.transfer.service.resolver.wrapper

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger

internal class ProdPackageManagerWrapper(
    private val mkTransferAppName: String,
    private val logger: MkTransferLogger,
    private val packageManager: PackageManager
) : PackageManagerWrapper {

    companion object {
        private const val TAG = "ProdMkTransferPackageManagerWrapper"
    }

    override fun getInstalledAppMetadata(appPackageName: String): InstalledAppMetadata? {
        logger.v(
            TAG,
            "Given $mkTransferAppName's package name: $appPackageName, " +
                    "resolving if it is installed as debug or release and with which version code..."
        )

        return try {
            doGetInstalledAppMetadata(appPackageName)
        } catch (e: PackageManager.NameNotFoundException) {
            logger.v(TAG, "Failed to obtain metadata for app with package name: $appPackageName.")
            null
        }
    }

    private fun doGetInstalledAppMetadata(appPackageName: String): InstalledAppMetadata? {
        val packageInfo = getPackageInfo(appPackageName)

        // The inner return exits the method with the wrapped metadata; a null version code gives
        // null.
        return getPackageVersionCode(packageInfo)?.let { versionCode ->
            return InstalledAppMetadata(versionCode = versionCode)
        }
    }

    private fun getPackageInfo(packageName: String): PackageInfo {
        // Android 13 (TIRAMISU) and later take the flags wrapped in PackageInfoFlags; older levels
        // use the int overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getPackageVersionCode(packageInfo: PackageInfo?): Long? {
        return packageInfo?.longVersionCode
    }
}

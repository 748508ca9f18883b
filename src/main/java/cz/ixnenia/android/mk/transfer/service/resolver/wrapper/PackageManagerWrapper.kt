/*
 * Contract for looking up an installed app's metadata by package name, or null.
 */
package cz.ixnenia.android.mk.transfer.service.resolver.wrapper

interface PackageManagerWrapper {
    fun getInstalledAppMetadata(appPackageName: String): InstalledAppMetadata?
}

/*
 * Holds the version code read for an installed app, as a Long.
 */
package cz.ixnenia.android.mk.transfer.service.resolver.wrapper

data class InstalledAppMetadata(
    val versionCode: Long
)

/*
 * Pairs a device with its databaseId value.
 */
package cz.ixnenia.android.my2nApi.model.device

data class My2nDeviceFromDatabase(
    val databaseId: Long,
    val my2nDevice: My2nDevice,
)

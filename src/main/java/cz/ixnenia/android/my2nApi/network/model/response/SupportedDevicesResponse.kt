/*
 * Converts the parsed response items to SupportedDevice models and numbers each one by its list
 * position, starting at zero.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice

private const val INTERNAL_CAMERA = "INTERNAL_CAMERA"
private const val CALLING = "CALLING"
private const val UNLOCKING = "UNLOCKING"
private const val EYE = "EYE"

fun List<SupportedDevicesResponseItem>.toDto(): List<SupportedDevice> =
    mapIndexed { index, item -> item.toDto(index) }

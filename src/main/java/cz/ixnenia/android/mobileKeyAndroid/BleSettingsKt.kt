/*
 * Reports whether the current local date is still before a fixed deadline.
 */
@file:JvmName("BleSettingsKt")

package cz.ixnenia.android.mobileKeyAndroid

import java.time.LocalDate

fun isBeforeDeadline(): Boolean {
    val deadline = LocalDate.of(2025, 2, 15)
    return LocalDate.now().isBefore(deadline)
}

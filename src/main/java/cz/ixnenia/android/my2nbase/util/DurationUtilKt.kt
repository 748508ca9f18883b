/*
 * Formats the time from a millisecond epoch timestamp until now as an ISO-8601 duration, e.g.
 * 90000 ms ago gives PT1M30S.
 */
@file:JvmName("DurationUtilKt")

package cz.ixnenia.android.my2nbase.util

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Long.getTimeSinceTimestampPTFormat(): String = getDurationSinceTimestamp().toIsoString()

private fun Long.getDurationSinceTimestamp(): Duration = (System.currentTimeMillis() - this).toDuration(DurationUnit.MILLISECONDS)

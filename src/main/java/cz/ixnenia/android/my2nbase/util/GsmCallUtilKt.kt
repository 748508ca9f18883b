/*
 * Treats the device as in a phone call when the audio mode is in-call or ringtone, so an incoming
 * ring counts too.
 */
@file:JvmName("GsmCallUtilKt")

package cz.ixnenia.android.my2nbase.util

import android.content.Context
import android.media.AudioManager

fun Context.isInGsmCall(): Boolean {
  val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
  return audioManager.mode == AudioManager.MODE_IN_CALL || audioManager.mode == AudioManager.MODE_RINGTONE
}

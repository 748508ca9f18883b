package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The app's two haptic signals: a double pulse when a door opened, a single short one when a touch
 * was noticed (e.g. the algorithm held an opening back).
 */
object VibrationUtil {

    private val OPENED_PATTERN = longArrayOf(0, 150, 100, 150)
    private val TOUCHED_PATTERN = longArrayOf(0, 80)

    fun vibrateOnOpened(context: Context) = vibrate(context, OPENED_PATTERN)

    fun vibrateOnTouched(context: Context) = vibrate(context, TOUCHED_PATTERN)

    private fun vibrate(context: Context, pattern: LongArray) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, -1)
        }
    }
}

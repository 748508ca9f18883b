/*
 * Reads device facts through a Context: a density bucket from the display metrics, whether battery
 * optimization applies to this app via PowerManager, and the battery charge from BatteryManager
 * wrapped in Percentage. Each accessor queries the system again on every call.
 */
package cz.ixnenia.android.my2nbase.extensions

import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity.HDPI
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity.LDPI
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity.MDPI
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity.XHDPI
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity.XXHDPI
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity.XXXHDPI
import cz.ixnenia.android.my2nbase.type.Percentage

/**
 * A Context extension that returns screen density.
 */
val Context.screenDensity: ScreenDensity
    get() = resources.displayMetrics.density.let { density ->
        when {
            // Buckets by density scale: for example 1.3 gives MDPI, 2.5 gives XXHDPI, and anything
            // above 3.0 falls to XXXHDPI.
            density < 1.0F -> LDPI
            density >= 1.0F && density < 1.5F -> MDPI
            // Only exactly 1.5 maps to HDPI; values between 1.5 and 2.0 go to XHDPI.
            density == 1.5F -> HDPI
            density > 1.5F && density <= 2.0F -> XHDPI
            density > 2.0F && density <= 3.0F -> XXHDPI
            else -> XXXHDPI
        }
    }

/**
 * Returns true if battery optimization is enabled.
 */
fun Context.isBatteryOptimized(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return !powerManager.isIgnoringBatteryOptimizations(packageName)
}

/**
 * Returns value of battery level in percentage.
 */
val Context.batteryLevel: Percentage
    get() {
        val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return Percentage(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
    }

package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.content.Context
import android.location.LocationManager

object GpsUtil {

    /** Whether the GPS location provider is switched on (BLE scanning needs it before Android 12). */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}

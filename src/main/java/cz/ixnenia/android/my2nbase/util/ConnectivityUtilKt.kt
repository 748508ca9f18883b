/*
 * Describes the device's active network as a short text label. Both public entry points share one
 * private resolver that checks the active network's transports in the order Wi-Fi, cellular,
 * Ethernet; only the cellular case calls a passed-in mapper, which either buckets the
 * TelephonyManager data network type into a generation or names the technology itself. Without the
 * phone-state permission, or for an unmapped type, cellular reports as Mobile. The carrier lookup
 * reruns the generation path and returns the operator name only for 4G or 5G.
 */
@file:JvmName("ConnectivityUtilKt")

package cz.ixnenia.android.my2nbase.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS

/**
 * getCarrierNameFor4Gor5G compares against CONNECTION_4G and CONNECTION_5G, so changing those
 * strings changes which connections get a carrier name.
 */
private const val CONNECTION_ETHERNET = "Ethernet"
private const val CONNECTION_WIFI = "Wifi"
private const val CONNECTION_MOBILE = "Mobile"
private const val CONNECTION_2G = "2G"
private const val CONNECTION_3G = "3G"
private const val CONNECTION_4G = "4G_LTE"
private const val CONNECTION_5G = "5G"
private const val CONNECTION_UNKNOWN = "Unknown"
private const val NO_NETWORK = "No network"

/**
 * Cellular comes back as a generation, e.g. an LTE data network gives 4G_LTE and HSPAP gives 3G.
 */
fun Context.getConnectionTypeOrCellularGeneration(): String =
  getConnectionType { getCellularConnectionGeneration() }

/**
 * Cellular comes back as the technology name, e.g. LTE or HSPAP; NR has no entry in that mapper
 * and yields Mobile.
 */
fun Context.getConnectionTypeOrCellularType(): String =
  getConnectionType { getConnectionType() }

/**
 * cellularMapper runs only when the network has cellular transport and no Wi-Fi transport, so
 * telephony is queried only then.
 */
private fun Context.getConnectionType(cellularMapper: () -> String): String {
  var result = CONNECTION_UNKNOWN
  val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  // No active network at all yields No network, which callers can tell apart from Unknown.
  val activeNetwork = cm.activeNetwork ?: return NO_NETWORK
  // Capabilities can be null for a network that has gone away; that case reports Unknown.
  val networkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return CONNECTION_UNKNOWN
  // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular is labelled Wifi; any
  // other transport keeps the Unknown default.
  result = when {
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
      CONNECTION_WIFI
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
      cellularMapper()
    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
      CONNECTION_ETHERNET
    else -> result
  }
  return result
}

/**
 * Groups data network types into generations; anything not listed, including an unknown type,
 * falls to Mobile.
 */
private fun Context.getCellularConnectionGeneration(): String =
  if (readBasicPhoneStatePermissionGranted()) {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    when (telephonyManager.dataNetworkType) {
      NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> CONNECTION_2G
      NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSPA,
      NETWORK_TYPE_EVDO_B, NETWORK_TYPE_HSPAP, NETWORK_TYPE_HSUPA, NETWORK_TYPE_EHRPD -> CONNECTION_3G
      NETWORK_TYPE_LTE -> CONNECTION_4G
      NETWORK_TYPE_NR -> CONNECTION_5G
      else -> CONNECTION_MOBILE
    }
  } else {
    CONNECTION_MOBILE
  }

/**
 * Same permission gate as the generation mapper, but returns the technology's own name.
 */
private fun Context.getConnectionType(): String =
  if (readBasicPhoneStatePermissionGranted()) {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    when (telephonyManager.dataNetworkType) {
      NETWORK_TYPE_GPRS -> "GPRS"
      NETWORK_TYPE_EDGE -> "EDGE"
      NETWORK_TYPE_UMTS -> "UMTS"
      NETWORK_TYPE_CDMA -> "CDMA"
      NETWORK_TYPE_EVDO_0 -> "EVDO_0"
      NETWORK_TYPE_EVDO_A -> "EVDO_A"
      NETWORK_TYPE_1xRTT -> "1xRTT"
      NETWORK_TYPE_HSDPA -> "HSDPA"
      NETWORK_TYPE_HSUPA -> "HSUPA"
      NETWORK_TYPE_HSPA -> "HSPA"
      NETWORK_TYPE_IDEN -> "IDEN"
      NETWORK_TYPE_EVDO_B -> "EVDO_B"
      NETWORK_TYPE_LTE -> "LTE"
      NETWORK_TYPE_EHRPD -> "EHRPD"
      NETWORK_TYPE_HSPAP -> "HSPAP"
      else -> CONNECTION_MOBILE
    }
  } else {
    CONNECTION_MOBILE
  }

/**
 * Repeats the whole connection lookup, so a name is returned only for cellular LTE or NR with
 * permission; Wi-Fi, Ethernet, older generations or missing permission give null.
 */
fun Context.getCarrierNameFor4Gor5G(): String? =
  getConnectionTypeOrCellularGeneration().let { connectionType ->
    if (connectionType == CONNECTION_4G || connectionType == CONNECTION_5G) {
      getCarrierName()
    } else {
      null
    }
  }

/**
 * Reads the name of the registered network operator from TelephonyManager.
 */
private fun Context.getCarrierName(): String {
  val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
  return telephonyManager.getNetworkOperatorName()
}

/*
 * Reduces a list of address strings to a label naming which IP families they contain.
 */
package cz.ixnenia.android.my2nbase.util

import android.util.Log
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

fun List<String>.toIpProtocol() : String {
    var ipv4 = false
    var ipv6 = false
    this.forEach {
        Log.d("CallAudit", "Ip: $it")
        // getByName may resolve host names through DNS and throws UnknownHostException when it
        // cannot, which ends the whole call.
        val inetAddress = InetAddress.getByName(it)
        if (inetAddress is Inet4Address) {
            ipv4 = true
        } else if (inetAddress is Inet6Address) {
            ipv6 = true
        }
    }
    return if (ipv4 && ipv6) { "IPv4/IPv6" } else if (ipv4) { "IPv4" } else if (ipv6) { "IPv6" } else { PROTOCOL_NOT_DETECTED }
}

private const val IPv6 = "IPv6"
private const val IPv4 = "IPv4"
private const val PROTOCOL_NOT_DETECTED = "PROTOCOL_NOT_RECOGNIZED"

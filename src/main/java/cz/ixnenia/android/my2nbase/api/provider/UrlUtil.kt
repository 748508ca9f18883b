/*
 * Reduces a URL to protocol and host, dropping port, path and query.
 */
package cz.ixnenia.android.my2nbase.api.provider

import java.net.MalformedURLException
import java.net.URL

@Throws(MalformedURLException::class)
fun parseBaseUrl(urlToParse: String): String {
    val url = URL(urlToParse)

    return url.protocol + "://" + url.host
}

/*
 * Holds a username, password and server URL string as serializable credentials that satisfy both
 * DeviceCredentials and LoginCredentials. A secondary constructor builds them from a server, an
 * optional port and a SipNumber.
 */
package cz.ixnenia.android.usersip.model

import cz.ixnenia.android.my2nbase.credentials.DeviceCredentials
import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import cz.ixnenia.android.my2nbase.type.SipNumber
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.Serializable

class SipUserCredentials(username: String,
                         override val password: String,
                         url: String) :
        DeviceCredentials, LoginCredentials, Serializable {
    override val username: String = username

    /**
     * Stored unparsed. When built with a port, a server that OkHttp cannot parse (for example one
     * with no http or https scheme) falls back to plain text, so host with 5061 gives host:5061.
     */
    override val rawUrl: String = url

    /**
     * The SIP number is the username; a port, when given, goes into the server's URL.
     */
    constructor(server: String, port: Int?, number: SipNumber, password: String) : this(
        number.value,
        password,
        if (port == null) server else server.toHttpUrlOrNull()?.newBuilder()?.port(port)?.build()?.toString() ?: "$server:$port"
    )
}

@file:JvmName("CertificatorApiKt")

package cz.ixnenia.android.security.network.certificator

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.SocketAddress
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import okhttp3.ConnectionPool
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.spongycastle.crypto.tls.BasicTlsPSKIdentity
import org.spongycastle.crypto.tls.PSKTlsClient
import org.spongycastle.crypto.tls.TlsClientProtocol

private const val TAG = "CertificatorApi"

/**
 * The certificator at [url] is reached over TLS with a pre-shared key: the identity is [deviceId] and the key is
 * [psk] (its UTF-8 bytes). OkHttp speaks plain HTTP over sockets that do the TLS-PSK handshake themselves, so the
 * https URL is turned into http on the same port. Every connection is registered in [certificatorApiManager],
 * which closes them; connections are not pooled.
 */
internal fun getCertificatorApi(
    url: String,
    psk: String,
    deviceId: Long,
    certificatorApiManager: CertificatorApiManager,
    apiLogger: ApiLogger
): CertificatorApi {
    val tlsUrl = url.toHttpUrl()
    val baseUrl = tlsUrl.newBuilder().scheme("http").port(tlsUrl.port).build()
    val client = getOkHttpClientBuilder(apiLogger)
        .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
        .socketFactory(
            PskTlsSocketFactory(
                // One identity per connection: the handshake zeroes the key that an identity hands out.
                { BasicTlsPSKIdentity(deviceId.toString(), psk.toByteArray(Charsets.UTF_8)) },
                certificatorApiManager,
                apiLogger
            )
        )
        .build()

    return getApi(getRetrofit(client, getRetrofitBuilder(baseUrl.toString())), CertificatorApi::class.java)
}

private class PskTlsSocketFactory(
    private val identity: () -> BasicTlsPSKIdentity,
    private val certificatorApiManager: CertificatorApiManager,
    private val apiLogger: ApiLogger
) : SocketFactory() {

    override fun createSocket(): Socket = PskTlsSocket(identity(), certificatorApiManager, apiLogger)

    override fun createSocket(host: String, port: Int): Socket = unsupported()

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket = unsupported()

    override fun createSocket(host: InetAddress, port: Int): Socket = unsupported()

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        unsupported()

    private fun unsupported(): Nothing = throw UnsupportedOperationException("Only unconnected sockets")
}

/**
 * A socket whose streams are those of a TLS-PSK session, opened right after the TCP connection.
 */
private class PskTlsSocket(
    private val identity: BasicTlsPSKIdentity,
    private val certificatorApiManager: CertificatorApiManager,
    private val apiLogger: ApiLogger
) : Socket() {

    private lateinit var protocol: TlsClientProtocol

    override fun connect(endpoint: SocketAddress, timeout: Int) {
        super.connect(endpoint, timeout)
        protocol = TlsClientProtocol(super.getInputStream(), super.getOutputStream(), SecureRandom())
        certificatorApiManager.register(protocol, this)
        apiLogger.logDebug(TAG, "TLS-PSK handshake with $endpoint")
        protocol.connect(PSKTlsClient(identity))
    }

    override fun getInputStream(): InputStream = protocol.inputStream

    override fun getOutputStream(): OutputStream = protocol.outputStream
}

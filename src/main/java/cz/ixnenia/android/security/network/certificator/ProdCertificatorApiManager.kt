/*
 * Keeps each registered TLS protocol paired with its socket in one list. Both methods hold the
 * instance lock, so a registration cannot interleave with closing. Closing shuts the protocol
 * before its socket.
 */
package cz.ixnenia.android.security.network.certificator

import java.io.IOException
import java.net.Socket
import org.spongycastle.crypto.tls.TlsProtocol

internal class ProdCertificatorApiManager : CertificatorApiManager {

    private val connections = mutableListOf<Pair<TlsProtocol, Socket>>()

    @Synchronized
    override fun register(protocol: TlsProtocol, socket: Socket) {
        connections.add(protocol to socket)
    }

    @Synchronized
    override fun closeProtocolAndSockets() {
        connections.forEach { (protocol, socket) ->
            try {
                protocol.close()
            } catch (e: IOException) {
                // already closed by the peer
            }
            try {
                socket.close()
            } catch (e: IOException) {
                // already closed
            }
        }
        // Clearing the list lets the next flow register new connections without these being closed
        // twice.
        connections.clear()
    }
}

package cz.ixnenia.android.security.network.certificator

import java.net.Socket
import org.spongycastle.crypto.tls.TlsProtocol

/**
 * Keeps the TLS-PSK connections that one certificate flow opens, so that they are closed when it ends.
 */
internal interface CertificatorApiManager {

    fun register(protocol: TlsProtocol, socket: Socket)

    /**
     * Closes every registered TLS protocol and its socket; errors on closing are ignored.
     */
    fun closeProtocolAndSockets()
}

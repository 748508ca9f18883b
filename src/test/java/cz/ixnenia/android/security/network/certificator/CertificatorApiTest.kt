/*
 * Tests getCertificatorApi against a local TLS-PSK server on loopback. The certificator helper
 * runs a daemon thread that takes each connection in turn and completes a PSK handshake that knows
 * only identity 42 with key "secret". It then reads one HTTP request's head and body, adds its
 * request line and body to the shared requests list, and answers with a fixed JSON certificate.
 * The tests check that a CSR arrives as a POST to /certificate and yields the PEM field, that a
 * wrong key fails, and that one API object sends a certificate request and then an acknowledgment.
 * Each test closes the manager's protocol and sockets and the server in finally.
 */
package cz.ixnenia.android.security.network.certificator

import cz.ixnenia.android.mobileKeyAndroid.migration.KotlinLogUnifyLogger
import cz.ixnenia.android.my2nbase.api.ProductionApiLogger
import cz.ixnenia.android.security.network.certificator.model.AcknowledgeRequest
import cz.ixnenia.android.security.network.certificator.model.CsrRequest
import java.net.InetAddress
import java.net.ServerSocket
import java.security.SecureRandom
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.spongycastle.crypto.tls.PSKTlsServer
import org.spongycastle.crypto.tls.TlsPSKIdentityManager
import org.spongycastle.crypto.tls.TlsServerProtocol

@RunWith(RobolectricTestRunner::class)
class CertificatorApiTest {

    /** A certificator stand-in: HTTP over TLS-PSK for device 42 with key "secret", answering each request once. */
    private fun certificator(requests: MutableList<String>): ServerSocket {
        // Port 0 lets the system pick a free port, which the tests read back as localPort; only
        // the loopback address is bound, with a backlog of 5.
        val server = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // Once the server is closed, accept throws; that becomes null here and ends the
                // loop and the thread.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                // A failure on one connection, such as a handshake with the wrong key, is
                // swallowed so the loop goes on to the next connection.
                runCatching {
                    val protocol = TlsServerProtocol(socket.getInputStream(), socket.getOutputStream(), SecureRandom())
                    protocol.accept(PSKTlsServer(object : TlsPSKIdentityManager {
                        override fun getHint(): ByteArray? = null
                        // The identity arrives as bytes of text, so only "42" is given the key;
                        // any other identity gets null.
                        override fun getPSK(identity: ByteArray) = if (String(identity) == "42") "secret".toByteArray() else null
                    }))
                    val input = protocol.inputStream.bufferedReader()
                    // Header lines are read up to the blank line that ends them; readLine gives
                    // null at end of stream, which also ends the sequence.
                    val head = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
                    // first throws when no Content-Length header is present, and that connection
                    // is then dropped by the surrounding runCatching.
                    val length = head.first { it.startsWith("Content-Length", true) }.substringAfter(':').trim().toInt()
                    // Each record is the request line, a space and then the body, for example
                    // "POST /certificate HTTP/1.1 {...}", the form the tests' startsWith checks
                    // rely on.
                    requests += head.first() + " " + String(CharArray(length).also { input.read(it) })
                    val body = """{"caCertificateChain":["root","issuer"],"certificate":"PEM"}"""
                    // Content-Length uses body.length in chars, which equals the byte count
                    // because the body is plain ASCII.
                    protocol.outputStream.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.length}\r\n\r\n$body".toByteArray())
                    protocol.outputStream.flush()
                }
            }
        }
        return server
    }

    @Test
    fun csrGoesOverTlsPskAndAWrongKeyFails() {
        val requests = mutableListOf<String>()
        val server = certificator(requests)
        val url = "https://${InetAddress.getLoopbackAddress().hostAddress}:${server.localPort}/"
        val logger = ProductionApiLogger(KotlinLogUnifyLogger)
        val manager = ProdCertificatorApiManager()
        try {
            val response = getCertificatorApi(url, "secret", 42, manager, logger)
                .getCertificate(CsrRequest("authority", "CSR", "1", "100")).blockingGet()
            assertEquals("PEM", response.certificate)
            assertTrue(requests.single().startsWith("POST /certificate HTTP/1.1 {\"authority\":\"authority\",\"csr\":\"CSR\""))

            val wrongKey = getCertificatorApi(url, "other", 42, manager, logger)
                .getCertificate(CsrRequest("authority", "CSR", "1", "100"))
            // With key "other" the handshake cannot complete, so blockingGet throws and
            // runCatching records a failure.
            assertTrue(runCatching { wrongKey.blockingGet() }.isFailure)
        } finally {
            manager.closeProtocolAndSockets()
            server.close()
        }
    }

    @Test
    fun certificateAndAcknowledgmentOverOneApiEachHandshake() {
        val requests = mutableListOf<String>()
        val server = certificator(requests)
        val manager = ProdCertificatorApiManager()
        try {
            val api = getCertificatorApi("https://${InetAddress.getLoopbackAddress().hostAddress}:${server.localPort}/",
                "secret", 42, manager, ProductionApiLogger(KotlinLogUnifyLogger))
            api.getCertificate(CsrRequest("authority", "CSR", "1", "100")).blockingGet()
            api.acknowledgeCertificate(AcknowledgeRequest("AB:CD", "1")).blockingAwait()
            // requests[1] is the second recorded request, so the certificate call and then the
            // acknowledgment both reached the server through the same api object.
            assertTrue(requests[1].startsWith("POST /certificate/acknowledge HTTP/1.1"))
        } finally {
            manager.closeProtocolAndSockets()
            server.close()
        }
    }
}

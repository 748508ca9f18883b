// Stands in for the issue-report server (ReportApi's POST .../data): a local HTTP server on a free
// port of this machine that keeps each request's path and JSON body and answers 200, or [status].
package cz.ixnenia.android.mobileKeyAndroid.testing

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class ReportServerStandIn : AutoCloseable {
    class Request(val path: String, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    @Volatile var status = 200

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(Request(exchange.requestURI.path, exchange.requestBody.readBytes().decodeToString()))
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }

    /** The server's base URL, for the app's report server setting. */
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    override fun close() = server.stop(0)
}

// Stands in for the issue-report server that ReportApi posts to (POST api/v2/companies/98/notifications/31359/data,
// a JSON IssueReportRequest whose attachment is a base64 zip). Built on okhttp3's MockWebServer, it listens on
// 127.0.0.1 (a free port; the app reaches it through the reportServerUrl setting), takes the upload apart as the
// server would (recipient, reply-to, the data fields, each attachment unpacked to its zip entries) and answers
// with [status]. Any other request gets 404.
package cz.ixnenia.android.mobileKeyAndroid.repository.report.standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream

class StandInReportServer : AutoCloseable {

    /** One received report; [attachments] maps each attachment's displayName to its mime type and zip entries. */
    class Report(
        val recipient: String,
        val replyTo: String,
        val data: Map<String, Any?>,
        val attachments: Map<String, Pair<String, Map<String, ByteArray>>>,
    )

    val reports = CopyOnWriteArrayList<Report>()
    @Volatile var status = 200

    private val json = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.method != "POST" || request.requestUrl?.encodedPath != PATH ||
                    request.getHeader("Content-Type")?.startsWith("application/json") != true
                ) return MockResponse().setResponseCode(404)
                receive(request.body.readUtf8())
                return MockResponse().setResponseCode(status)
            }
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /** The server's address (scheme, host, port), for the app's report server setting. */
    val url: String get() = server.url("/").toString()

    @Suppress("UNCHECKED_CAST")
    private fun receive(body: String) {
        val request = json.fromJson(body)!!
        val attachments = (request["attachments"] as List<Map<String, Any?>>).associate { attachment ->
            val zip = ZipInputStream(ByteArrayInputStream(Base64.getMimeDecoder().decode(attachment["source"] as String)))
            val entries = generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes() }
            attachment["displayName"] as String to (attachment["mimeType"] as String to entries)
        }
        reports += Report(request["recipientEmail"] as String, request["replyToEmail"] as String,
            request["data"] as Map<String, Any?>, attachments)
    }

    override fun close() = server.shutdown()

    private companion object {
        const val PATH = "/api/v2/companies/98/notifications/31359/data"
    }
}

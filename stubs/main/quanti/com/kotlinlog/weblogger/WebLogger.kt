// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// logger that posts log lines as JSON to a web server with OkHttp.
package quanti.com.kotlinlog.weblogger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import quanti.com.kotlinlog.base.ILogger
import quanti.com.kotlinlog.weblogger.bundle.RestLoggerBundle
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class WebLogger(private val bundle: RestLoggerBundle) : ILogger {

    private val client = OkHttpClient()
    private val endpoint = bundle.url.trimEnd('/') + "/logs"
    private val buffer = mutableListOf<JSONObject>()
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "WebLogger").apply { isDaemon = true }
    }

    init {
        scheduler.scheduleWithFixedDelay({ flush() }, bundle.flushIntervalSeconds, bundle.flushIntervalSeconds, TimeUnit.SECONDS)
    }

    override fun log(level: Int, tag: String, message: String) {
        if (level < bundle.minimalLogLevel) return
        val full = synchronized(buffer) {
            buffer.add(
                JSONObject()
                    .put("sourceId", bundle.sourceId)
                    .put("severity", level)
                    .put("tag", tag)
                    .put("message", message)
                    .put("time", System.currentTimeMillis())
            )
            buffer.size >= bundle.maxBufferedLines
        }
        if (full) scheduler.execute { flush() }
    }

    override fun logThrowable(level: Int, tag: String, message: String, throwable: Throwable) {
        log(level, tag, message + "\n" + android.util.Log.getStackTraceString(throwable))
    }

    /** Posts what is buffered in one request; lines that fail to go are dropped, not retried. */
    override fun flush() {
        val lines = synchronized(buffer) {
            if (buffer.isEmpty()) return
            JSONArray(buffer).also { buffer.clear() }
        }
        val request = Request.Builder()
            .url(endpoint)
            .post(lines.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                android.util.Log.w("WebLogger", "Sending logs to $endpoint failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}

// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// logger that writes to rotating files under the app's files directory.
package quanti.com.kotlinlog.file

import android.content.Context
import quanti.com.kotlinlog.base.ILogger
import quanti.com.kotlinlog.file.bundle.CircleLogBundle
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger(context: Context, private val bundle: CircleLogBundle = CircleLogBundle()) : ILogger {

    private val dir = logDirectory(context).apply { mkdirs() }
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private var index = newestIndex()

    override fun log(level: Int, tag: String, message: String) {
        if (level >= bundle.minimalLogLevel) write(level, tag, message)
    }

    override fun logThrowable(level: Int, tag: String, message: String, throwable: Throwable) {
        if (level >= bundle.minimalLogLevel) {
            write(level, tag, message + "\n" + android.util.Log.getStackTraceString(throwable))
        }
    }

    @Synchronized
    private fun write(level: Int, tag: String, message: String) {
        var file = fileOf(index)
        if (file.length() >= bundle.maxFileSizeKiloBytes * 1024L) {
            // rotate: the next file in the circle is the oldest one, it starts empty
            index = (index + 1) % bundle.numOfFiles
            file = fileOf(index)
            file.delete()
        }
        FileWriter(file, true).use {
            it.write("${dateFormat.format(Date())} ${LEVELS.getOrElse(level) { "?" }}/$tag: $message\n")
        }
    }

    /** The file written last, so that a new process goes on where the last one stopped. */
    private fun newestIndex(): Int =
        (0 until bundle.numOfFiles).maxByOrNull { fileOf(it).takeIf(File::exists)?.lastModified() ?: -1L } ?: 0

    private fun fileOf(i: Int) = File(dir, "$FILE_PREFIX$i.log")

    companion object {
        private const val FILE_PREFIX = "circle_"
        private val LEVELS = mapOf(2 to "V", 3 to "D", 4 to "I", 5 to "W", 6 to "E", 7 to "A")

        /** Where every FileLogger of the app writes; utils.getZipOfLogs reads from here. */
        fun logDirectory(context: Context) = File(context.applicationContext.filesDir, "logs")
    }
}

// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): packs
// the log files of the last hours, the metadata and extra files into one zip.
package quanti.com.kotlinlog.utils

import android.content.Context
import quanti.com.kotlinlog.android.MetadataLogger
import quanti.com.kotlinlog.file.FileLogger
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Zips the log files written in the last [hours] hours, a metadata.txt (MetadataLogger) and
 * [extraFiles] into a new file in the cache directory and returns it.
 */
fun getZipOfLogs(appCtx: Context, hours: Int = 4, extraFiles: List<File> = emptyList()): File {
    val since = System.currentTimeMillis() - hours * 3_600_000L
    val logs = FileLogger.logDirectory(appCtx).listFiles()
        ?.filter { it.isFile && it.lastModified() >= since }
        ?.sortedBy { it.lastModified() }
        .orEmpty()
    val outDir = File(appCtx.cacheDir, "logzips").apply { mkdirs() }
    val zip = File(outDir, "logs_${System.currentTimeMillis()}.zip")
    ZipOutputStream(FileOutputStream(zip)).use { out ->
        out.putNextEntry(ZipEntry("metadata.txt"))
        out.write(MetadataLogger.getMetadata(appCtx).toByteArray())
        out.closeEntry()
        val names = mutableSetOf("metadata.txt")
        (logs + extraFiles).filter { it.isFile }.forEach { file ->
            var name = file.name
            var n = 1
            while (!names.add(name)) name = "${n++}_${file.name}"
            out.putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
    }
    return zip
}

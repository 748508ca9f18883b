// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): lets the
// mail app that SendLogDialogFragment opens read the zip of logs. Declared in the manifest as
// <provider android:name="quanti.com.kotlinlog.file.LogFileProvider"
//     android:authorities="<package>.kotlinlog" android:exported="false" android:grantUriPermissions="true"/>.
package quanti.com.kotlinlog.file

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

class LogFileProvider : ContentProvider() {

    override fun onCreate() = true

    private fun fileOf(uri: Uri): File {
        val dir = zipDirectory(context!!)
        val file = File(dir, uri.lastPathSegment ?: throw FileNotFoundException(uri.toString()))
        // only the zips themselves, nothing reached through ".."
        if (file.parentFile?.canonicalPath != dir.canonicalPath || !file.isFile) throw FileNotFoundException(uri.toString())
        return file
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileOf(uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns, 1).apply {
            addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else if (it == OpenableColumns.DISPLAY_NAME) file.name else null })
        }
    }

    override fun getType(uri: Uri) = "application/zip"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        fun zipDirectory(context: Context) = File(context.cacheDir, "logzips")

        /** The content Uri of a zip from getZipOfLogs, or null when the provider is not declared. */
        fun uriFor(context: Context, zip: File): Uri? {
            val authority = "${context.packageName}.kotlinlog"
            context.packageManager.resolveContentProvider(authority, 0) ?: return null
            return Uri.Builder().scheme("content").authority(authority).appendPath(zip.name).build()
        }
    }
}

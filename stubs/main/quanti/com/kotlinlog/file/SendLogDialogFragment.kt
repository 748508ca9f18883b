// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// dialog that sends the zipped logs by e-mail or saves them to the app's external files.
package quanti.com.kotlinlog.file

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.utils.getZipOfLogs
import java.io.File

class SendLogDialogFragment : DialogFragment() {

    companion object {
        private const val EMAIL = "email"
        private const val MESSAGE = "message"
        private const val TITLE = "title"
        private const val EMAIL_BUTTON = "emailButton"
        private const val FILE_BUTTON = "fileButton"
        private const val EXTRA_FILES = "extraFiles"
        private const val HOURS_OF_LOGS = 4

        fun newInstance(
            sendEmailAddress: String,
            message: String,
            title: String,
            emailButtonText: String,
            fileButtonText: String,
            extraFiles: List<File> = emptyList(),
        ) = SendLogDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EMAIL, sendEmailAddress)
                putString(MESSAGE, message)
                putString(TITLE, title)
                putString(EMAIL_BUTTON, emailButtonText)
                putString(FILE_BUTTON, fileButtonText)
                putStringArrayList(EXTRA_FILES, ArrayList(extraFiles.map { it.absolutePath }))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(MESSAGE))
            .setPositiveButton(args.getString(EMAIL_BUTTON)) { _, _ -> sendByEmail() }
            .setNeutralButton(args.getString(FILE_BUTTON)) { _, _ -> saveToFile() }
            .create()
    }

    private fun zip(): File {
        val extra = requireArguments().getStringArrayList(EXTRA_FILES).orEmpty().map(::File)
        return getZipOfLogs(requireContext().applicationContext, HOURS_OF_LOGS, extra)
    }

    private fun sendByEmail() {
        val context = requireContext()
        val zip = zip()
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/zip"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(requireArguments().getString(EMAIL)))
            putExtra(Intent.EXTRA_SUBJECT, requireArguments().getString(TITLE))
            val uri = LogFileProvider.uriFor(context, zip)
            if (uri != null) {
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                Log.w("SendLogDialogFragment", "LogFileProvider is not declared: logs saved to ${zip.absolutePath} only")
            }
        }
        context.startActivity(Intent.createChooser(intent, requireArguments().getString(EMAIL_BUTTON)))
    }

    private fun saveToFile() {
        val context = requireContext()
        val zip = zip()
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        val target = File(dir, zip.name)
        zip.copyTo(target, overwrite = true)
        Toast.makeText(context, target.absolutePath, Toast.LENGTH_LONG).show()
    }
}

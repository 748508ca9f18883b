/*
 * Shows a titled dialog with a text field that is pre-filled with the given text. The confirm
 * button is enabled only while the field holds non-whitespace text. Confirm passes the field's
 * current text to the callback and closes the dialog. The cancel button only closes the dialog and
 * does not call the callback.
 */
package cz.ixnenia.android.mobile_key_android.shared.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import cz.ixnenia.android.mobile_key_android.R

class EditTextDialog(context: Context, private val title: String, private val text: String, private val callback: Callback) : Dialog(context) {
    /**
     * Receives the confirmed text, which is never blank at that point.
     */
    interface Callback {
        fun doCallback(text: String)
    }

    // CREATE
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_edit_text_dialog)
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.titleElement).text = title
        findViewById<EditText>(R.id.inputElement).setText(text)
        findViewById<EditText>(R.id.inputElement).requestFocus()
        findViewById<EditText>(R.id.inputElement).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<Button>(R.id.confirm).isEnabled = !text.isBlank()
            }
        })
        // The watcher fires only on later edits, so the initial enabled state is set here from the
        // pre-filled text. For example, an initial text of "  " leaves confirm disabled.
        findViewById<Button>(R.id.confirm).isEnabled = !findViewById<EditText>(R.id.inputElement).text.isBlank()
        findViewById<ImageButton>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.confirm).setOnClickListener {
            // The text is checked again on click, so a blank value never reaches the callback.
            if (!findViewById<EditText>(R.id.inputElement).text.isBlank()) {
                callback.doCallback(findViewById<EditText>(R.id.inputElement).text.toString())
                dismiss()
            }
        }
    }
}

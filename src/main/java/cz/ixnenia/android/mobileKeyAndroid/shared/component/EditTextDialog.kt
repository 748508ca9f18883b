/*
 * A dialog that shows a title and an input prefilled with the given text, and passes the entered
 * text to the callback on confirm. onCreate builds the view and adds a text watcher that keeps the
 * confirm button enabled only while the input is not blank.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.component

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

import cz.ixnenia.android.mobileKeyAndroid.R

class EditTextDialog(
    context: Context,
    private val title: String,
    private val text: String,
    private val callback: Callback
): Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_edit_text_dialog)
        super.onCreate(savedInstanceState)

        val titleElement: TextView = findViewById(R.id.titleElement)
        val inputElement: EditText = findViewById(R.id.inputElement)
        val confirmButton: Button = findViewById(R.id.confirm)
        val cancelButton: ImageButton = findViewById(R.id.cancel)

        titleElement.text = title
        inputElement.setText(text)
        inputElement.requestFocus()

        inputElement.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
               confirmButton.isEnabled = text.isNotBlank()
            }
            override fun afterTextChanged(editable: Editable) {}
        })

        // Sets the starting state, because the watcher only fires on later edits. An empty or
        // spaces-only prefill starts disabled.
        confirmButton.isEnabled = inputElement.text.isNotBlank()

        cancelButton.setOnClickListener {
            dismiss()
        }

        // Checks blankness again, then passes the text untrimmed and closes the dialog. Cancel
        // closes without calling the callback.
        confirmButton.setOnClickListener {
            if (inputElement.text.isNotBlank()) {
                callback.doCallback(inputElement.text.toString())
                dismiss()
            }
        }
    }

    interface Callback {
        fun doCallback(text: String)
    }
}

/*
 * Asks for a numeric PIN for a named device. The digits are masked when hidden is true. Confirm
 * stays disabled until the field holds non-blank text, and then it passes the PIN to
 * callback.confirm and closes the dialog. The cancel button calls callback.cancel before closing.
 */
package cz.ixnenia.android.mobile_key_android.shared.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import cz.ixnenia.android.mobile_key_android.R

/**
 * hidden selects a masked or a plain numeric input, and confirmText becomes the confirm button's
 * label.
 */
class RequirePinDialog(context: Context, private val name: String, private val confirmText: String, private val callback: Callback, private val hidden: Boolean) : Dialog(context) {
    interface Callback {
        fun confirm(pin: String)
        fun cancel()
    }

    // CREATE
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_enter_pin_dialog)
        super.onCreate(savedInstanceState)
        // The input-type flags occupy separate bits, so the sum equals their bitwise OR and gives
        // a numeric field that masks its digits. Without hidden, the field is a plain number
        // field.
        if (hidden) findViewById<EditText>(R.id.input).inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD + InputType.TYPE_CLASS_NUMBER else findViewById<EditText>(R.id.input).inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<TextView>(R.id.deviceName).text = name
        findViewById<TextView>(R.id.instructions).text = context.getText(R.string.enter_pin_code)

        // set cursor
        findViewById<EditText>(R.id.input).requestFocus()
        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<Button>(R.id.confirm).isEnabled = !text.isBlank()
            }
        })
        // The field starts empty, so confirm starts disabled. The watcher enables it after the
        // first non-blank input.
        findViewById<Button>(R.id.confirm).isEnabled = false
        findViewById<Button>(R.id.confirm).text = confirmText
        findViewById<ImageButton>(R.id.cancel).setOnClickListener {
            // Only this button reports a cancel. Closing the dialog in any other way does not call
            // callback.cancel from this code.
            callback.cancel()
            dismiss()
        }
        findViewById<Button>(R.id.confirm).setOnClickListener {
            // Blank input is rejected here as well, so confirm receives only a non-blank string of
            // the entered characters.
            if (!findViewById<EditText>(R.id.input).text.isBlank()) {
                callback.confirm(findViewById<EditText>(R.id.input).text.toString())
                dismiss()
            }
        }
    }
}

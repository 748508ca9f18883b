/*
 * Shows a dialog that asks for a numeric PIN for a named device and reports the result through the
 * Callback. onCreate inflates the layout, picks masked or plain input from the hidden flag, and
 * keeps the confirm button disabled while the field is blank. Confirm passes the typed text to
 * callback.confirm and dismisses the dialog. The cancel image button calls callback.cancel and
 * then dismisses.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.component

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

import cz.ixnenia.android.mobileKeyAndroid.R

class RequirePinDialog(
    context: Context,
    private val name: String,
    private val confirmText: String,
    private val callback: Callback,
    private val hidden: Boolean
) : Dialog(context) {

    interface Callback {
        fun confirm(pin: String)
        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_enter_pin_dialog)
        super.onCreate(savedInstanceState)

        // get view references
        val deviceName = findViewById(R.id.deviceName) as TextView
        val instructions = findViewById(R.id.instructions) as TextView
        val confirm = findViewById(R.id.confirm) as Button
        val cancel = findViewById(R.id.cancel) as ImageButton
        val input = findViewById(R.id.input) as EditText

        // check if PIN needs to be hidden
        if (hidden) {
            // The password variation masks the digits as they are typed; plain TYPE_CLASS_NUMBER
            // shows them in clear.
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else {
            input.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // set form values
        deviceName.text = name
        instructions.text = context.getText(R.string.enter_pin_code)

        // set form listeners
        input.requestFocus()
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // This runs on every edit, so clearing the field disables confirm again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                confirm.isEnabled = s.isNotBlank()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // The button starts disabled because the field is empty when the dialog opens and the
        // watcher fires only after the first edit.
        confirm.isEnabled = false
        confirm.text = confirmText
        cancel.setOnClickListener {
            callback.cancel()
            dismiss()
        }
        confirm.setOnClickListener {
            // If confirm is somehow clicked while the text is blank, nothing happens and the
            // dialog stays open.
            if (!input.text.isBlank()) {
                callback.confirm(input.text.toString())
                dismiss()
            }
        }
    }
}

/*
 * Builds and shows the app's dialogs: a PIN prompt that reports back with the device address, a
 * text-input dialog with optional validation, and two informational alerts that only their button
 * can close. Each method creates and shows its dialog at once, and only openEnterPinDialog returns
 * it, so callers can dismiss it later.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.content.Context
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.component.RequirePinDialog

object DialogUtil {

    fun openEnterPinDialog(
        context: Context, name: String, address: String,
        onConfirmPin: (String, String) -> Unit, onCancelPin: (String) -> Unit
    ): RequirePinDialog {
        // Adapts the dialog's callback to the caller's lambdas, passing the address captured here
        // so the dialog itself never receives it.
        val onDialog = object : RequirePinDialog.Callback {
            override fun cancel() {
                onCancelPin(address)
            }

            override fun confirm(pin: String) {
                onConfirmPin(address, pin)
            }
        }

        val dialog = RequirePinDialog(
            context, name, context.getString(R.string.confirm), onDialog, isCancelable = true
        )
        // After this call the back key no longer cancels the dialog, so it ends through its
        // callbacks.
        dialog.setCancelable(false)
        // Asks for the keyboard to appear as soon as the dialog shows, so the PIN can be typed
        // without tapping the field first.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        return dialog
    }

    /**
     * The value is read from one EditText that uses the caller's inputType, and without a
     * validator any text, even empty, is passed on.
     */
    fun createInputDialog(
        context: Context,
        inputType: Int,
        titleRes: Int,
        positiveButtonRes: Int,
        negativeButtonRes: Int,
        positiveButtonAction: (String) -> Unit,
        negativeButtonAction: () -> Unit,
        valueValidator: ((String) -> Boolean)? = null
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(titleRes)

        // Set up the input editText
        val editText = EditText(context)
        editText.inputType = inputType
        builder.setView(editText)

        // Set up the buttons
        // The positive click listener is set after show(), so a rejected value keeps the dialog open.
        builder.setPositiveButton(positiveButtonRes, null)
        // Runs the caller's action before cancelling the dialog.
        builder.setNegativeButton(negativeButtonRes) { dialog, _ ->
            negativeButtonAction()
            dialog.cancel()
        }

        val pinDialog = builder.create()
        pinDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        pinDialog.show()
        // getButton returns the button only once the dialog is shown, which is why this follows
        // show().
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val value = editText.text.toString()
            // Example: with a validator of { it.length == 4 }, entering "123" shows the toast and
            // leaves the dialog open, while "1234" reaches positiveButtonAction and dismisses it.
            if (valueValidator != null && !valueValidator(value)) {
                Toast.makeText(context, "Value incorrect", Toast.LENGTH_LONG).show()
            } else {
                positiveButtonAction(editText.text.toString())
                pinDialog.dismiss()
            }
        }
    }

    /**
     * Shows a non-cancelable alert with literal title and message texts, and only the confirm
     * button closes it.
     */
    fun showInfoDialog(context: Context, title: String, info: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
            .setMessage(info)
            .setCancelable(false)
            .setPositiveButton(context.getText(R.string.understand)) { dialog, _ ->
                dialog.dismiss()
            }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Same alert as the string overload, but the title and message come from resource ids.
     */
    fun showInfoDialog(context: Context, titleResource: Int, infoResource: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(titleResource)
            .setMessage(infoResource)
            .setCancelable(false)
            .setPositiveButton(context.getText(R.string.understand)) { dialog, _ ->
                dialog.dismiss()
            }

        val alert = builder.create()
        alert.show()
    }
}

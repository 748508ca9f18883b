/*
 * Builds and shows AlertDialog prompts: a PIN entry dialog, a single-field text input dialog with
 * optional validation, and info dialogs that can only be acknowledged. Each function creates,
 * configures and shows its dialog at once, and results reach callers through the lambdas they
 * pass. Only the PIN variant returns its dialog, so the caller can keep a handle to it.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.content.Context
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.shared.component.RequirePinDialog

object DialogUtil {

    /**
     * Wraps both lambdas in a RequirePinDialog.Callback so each one is tagged with the given
     * address; confirm passes the entered PIN along with it.
     */
    fun openEnterPinDialog(
            context: Context,
            name: String,
            address: String,
            onConfirmPin: (String, String) -> Unit,
            onCancelPin: (String) -> Unit
    ): RequirePinDialog {
        val dialog = RequirePinDialog(context, name,
                context.getString(R.string.confirm),
                object : RequirePinDialog.Callback {
                    override fun confirm(pin: String) {
                        onConfirmPin.invoke(address, pin)
                    }

                    override fun cancel() {
                        onCancelPin.invoke(address)
                    }
                }, true)
        // The back key cannot dismiss this dialog, so it only closes through confirm or cancel,
        // which always reach a callback.
        dialog.setCancelable(false)
        // Asks for the soft keyboard to show as soon as the dialog appears, so the user can type
        // right away.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        return dialog
    }

    fun createInputDialog(context: Context,
                          inputType: Int,
                          titleRes: Int,
                          positiveButtonRes: Int,
                          negativeButtonRes: Int,
                          positiveButtonAction: (result: String) -> Unit,
                          negativeButtonAction: () -> Unit,
                          valueValidator: ((value: String) -> Boolean)? = null) {
        // initialize builder
        val builder = AlertDialog.Builder(context)
        // set title
        builder.setTitle(titleRes)

        // text field for input
        val input = EditText(context)
        input.inputType = inputType
        // set view to builder
        builder.setView(input)

        // set positive button; its click listener is set after show(), so an invalid value keeps the dialog open
        builder.setPositiveButton(positiveButtonRes, null)

        // set negative button
        builder.setNegativeButton(negativeButtonRes) { dialog, _ ->
            negativeButtonAction.invoke()
            // cancel() rather than dismiss() also fires any cancel listener attached to the
            // dialog.
            dialog.cancel()
        }

        val alert = builder.create()
        alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alert.show()
        // This must come after show(), because AlertDialog creates its buttons only when it is
        // shown, so getButton would not return them earlier.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val value = input.text.toString()
            // With no validator, every value is accepted, including an empty string.
            if (valueValidator != null && !valueValidator.invoke(value)) {
                Toast.makeText(context, "Value incorrect", Toast.LENGTH_LONG).show()
            } else {
                positiveButtonAction.invoke(input.text.toString())
                alert.dismiss()
            }
        }
    }

    /**
     * Shows a message that the user must acknowledge, since its single button is the only way to
     * close it; the overload below does the same from string resource IDs.
     */
    fun showInfoDialog(context: Context, title: String, info: String) {
        val builder = AlertDialog.Builder(context)

        builder.setTitle(title)
                .setMessage(info)
                .setCancelable(false)
                .setPositiveButton(context.getText(R.string.understand)) { dialog, _ -> dialog.dismiss() }

        val alert = builder.create()
        alert.show()
    }

    fun showInfoDialog(context: Context, titleResource: Int, infoResource: Int) {
        val builder = AlertDialog.Builder(context)

        builder.setTitle(titleResource)
                .setMessage(infoResource)
                .setCancelable(false)
                .setPositiveButton(context.getText(R.string.understand)) { dialog, _ -> dialog.dismiss() }

        val alert = builder.create()
        alert.show()
    }

}

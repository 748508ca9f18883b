/*
 * Shows a short dialog with an NFC door result. The success flag given at construction picks a
 * green unlocked look or a red locked look, and the dialog dismisses itself about two seconds
 * after it is created.
 */
package cz.ixnenia.android.mobile_key_android.nfc.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import cz.ixnenia.android.mobile_key_android.R
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class NfcOpenDialog(context: Context, private val success: Boolean) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before the findViewById calls below, or stateLayout and icon
        // would not be found.
        setContentView(R.layout.common_nfc_open_dialog)
        super.onCreate(savedInstanceState)

        if (success) {
            findViewById<FrameLayout>(R.id.stateLayout).background =
                context.resources.getDrawable(R.drawable.background_cyrcle_green)
            findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_unlocked)
        } else {
            findViewById<FrameLayout>(R.id.stateLayout).background =
                context.resources.getDrawable(R.drawable.background_cyrcle_red)
            findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_locked)
        }

        // delaySubscription holds back the callable, so dismiss runs two seconds after onCreate.
        // The empty error handler keeps a failure from being raised as an unhandled RxJava error.
        Single.fromCallable {
            dismiss()
        }.delaySubscription(2, TimeUnit.SECONDS)
            .subscribe({}, {})
    }

}

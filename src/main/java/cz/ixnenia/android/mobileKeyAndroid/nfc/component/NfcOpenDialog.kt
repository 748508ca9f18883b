/*
 * Shows a dialog whose state circle is green with an unlocked icon when success is true, or red
 * with a locked icon otherwise. It then closes itself after two seconds.
 */
package cz.ixnenia.android.mobileKeyAndroid.nfc.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView

import cz.ixnenia.android.mobileKeyAndroid.R

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

class NfcOpenDialog(context: Context, private val success: Boolean) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set first so that the findViewById calls below can find its views. The
        // safe calls skip any view the layout lacks.
        setContentView(R.layout.common_nfc_open_dialog)

        super.onCreate(savedInstanceState)

        if (success) {
            findViewById<FrameLayout>(R.id.stateLayout)
                ?.background =
                context.resources.getDrawable(R.drawable.background_cyrcle_green)
            findViewById<ImageView>(R.id.icon)?.setImageResource(R.drawable.ic_unlocked)
        } else {
            findViewById<FrameLayout>(R.id.stateLayout)
                ?.background =
                context.resources.getDrawable(R.drawable.background_cyrcle_red)
            findViewById<ImageView>(R.id.icon)?.setImageResource(R.drawable.ic_locked)
        }

        // dismiss() runs only once the two-second delayed subscription fires on RxJava's default
        // computation scheduler. The empty error handler drops any exception.
        Single.fromCallable {
            dismiss()
        }
            .delaySubscription(2, TimeUnit.SECONDS)
            .subscribe({}, {})
    }
}

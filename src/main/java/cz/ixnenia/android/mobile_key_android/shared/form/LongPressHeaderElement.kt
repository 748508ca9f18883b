/*
 * Form header element that shows fixed text and runs a callback only when the header is held down
 * long enough. createView inflates the layout, styles the text from the form's style bundle and
 * installs a touch listener. hide and show act only on the view kept from the last createView
 * call, so before that call they do nothing. The pending timer lives in one disposable, which each
 * new press replaces and each release disposes.
 */
package cz.ixnenia.android.mobile_key_android.shared.form

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setBackgroundColorResourceId
import cz.qase.android.formbuilderlibrary.common.setTextColorResourceId
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.FormElementNoValue
import cz.ixnenia.android.mobile_key_android.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import quanti.com.kotlinlog.Log
import java.util.concurrent.TimeUnit

class LongPressHeaderElement(private val value: String, private val component: Int = R.layout.common_header_item, private val actionCallback: ActionCallback) : FormElementNoValue(){

    private var view: View? = null
    /**
     * Pending delayed callback; null until the first press. Disposing one that has already
     * finished has no effect.
     */
    private var disposable: Disposable? = null
    var TAG = javaClass.simpleName

    override fun hide() {
        view?.visibility = View.GONE
    }


    override fun show() {
        view?.visibility = View.VISIBLE
    }

    /**
     * Enabling and disabling do nothing, so the header reacts to touch in either state.
     */
    override fun disableElement(context: Context, bundle: FormStyleBundle) {
    }

    override fun enableElement(context: Context, bundle: FormStyleBundle) {
    }

    override fun createView(context: Context, bundle: FormStyleBundle): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The inflated root is cast to TextView, so the layout's root must itself be a TextView.
        // headerValue is then looked up from it, and findViewById returns the view itself when its
        // own id matches.
        val textView = inflater.inflate(component, null) as TextView
        textView.findViewById<TextView>(R.id.headerValue).text = value
        textView.findViewById<TextView>(R.id.headerValue).setTextColorResourceId(context, bundle.primaryTextColor)
        textView.findViewById<TextView>(R.id.headerValue).setBackgroundColorResourceId(context, bundle.primaryBackgroundColor)
        // Holding the header for 7 seconds fires the callback; releasing earlier cancels it
        textView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Disposing any earlier timer first keeps at most one callback scheduled at a
                    // time.
                    disposable?.dispose()
                    // delaySubscription runs the callable after the delay on RxJava's computation
                    // scheduler, not on the main thread. The callback's result is ignored, and its
                    // errors are only logged.
                    disposable = Single.fromCallable {
                        actionCallback.callback()
                    }
                            .delaySubscription(7, TimeUnit.SECONDS)
                            .subscribe({}, { Log.e(TAG, it) })
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    disposable?.dispose()
                }
            }
            // Returning true consumes every event, including ACTION_DOWN, so the later events of
            // the gesture keep reaching this listener. The header gets no separate click handling.
            true
        }

        // Kept so hide and show can change its visibility later.
        view = textView
        return textView
    }
}

/*
 * A form header element that shows a text label and runs its actionCallback only after the label
 * has been held down for seven seconds. createView inflates and styles the label and installs a
 * touch listener. A press schedules the callback as a delayed Single, and lifting or cancelling
 * the touch disposes it before it can run. The view and the pending subscription are kept in
 * fields, so hide and show can toggle visibility and a new press can cancel an older timer.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.form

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
import cz.ixnenia.android.mobileKeyAndroid.R

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import quanti.com.kotlinlog.Log

class LongPressHeaderElement(
        private val value: String,
        private val component: Int = R.layout.common_header_item,
        private val actionCallback: ActionCallback
) : FormElementNoValue() {

    /**
     * Null until createView runs, so hide and show have no effect before then.
     */
    private var view: View? = null
    /**
     * Holds the timer of the current press; disposing it within the seven seconds stops the
     * callback from running.
     */
    private var disposable: Disposable? = null
    internal var TAG = javaClass.simpleName

    override fun hide() {
        view?.visibility = View.GONE
    }

    override fun show() {
        view?.visibility = View.VISIBLE
    }

    override fun createView(context: Context, formStyleBundle: FormStyleBundle): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout root is cast to TextView, so it must be one; headerValue is then looked up
        // inside it.
        val itemView = inflater.inflate(component, null) as TextView
        val headerView = itemView.findViewById<TextView>(R.id.headerValue)
        headerView?.text = value
        headerView?.setTextColorResourceId(context, formStyleBundle.primaryTextColor)
        headerView?.setBackgroundColorResourceId(context, formStyleBundle.primaryBackgroundColor)
        itemView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Drops any earlier pending timer, so repeated ACTION_DOWN events never leave two
                // callbacks scheduled.
                disposable?.dispose()
                // For example, pressing at 0 s and releasing at 5 s disposes the timer and nothing
                // runs, while holding past 7 s runs the callback once. delaySubscription without a
                // scheduler waits on RxJava's computation scheduler, not the UI thread.
                disposable = Single.fromCallable({
                    actionCallback.callback()
                    Unit
                }).delaySubscription(7, TimeUnit.SECONDS)
                        .subscribe({
                            // Do nothing
                        }, {
                            // Exceptions thrown by the callback end up here and are only logged.
                            Log.e(TAG, it)
                        })
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                disposable?.dispose()
            }
            // Returning true consumes the press, so the view keeps receiving the later UP and
            // CANCEL events of the gesture.
            true
        }
        view = itemView
        return itemView
    }

    override fun enableElement(context: Context, formStyleBundle: FormStyleBundle) {}

    override fun disableElement(context: Context, formStyleBundle: FormStyleBundle) {}
}

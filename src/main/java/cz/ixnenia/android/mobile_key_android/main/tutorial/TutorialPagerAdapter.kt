/*
 * Turns each tutorial step into a page. instantiateItem inflates the item layout, fills title,
 * description, icon and an optional note from the step's resources, and wires the buttons. The
 * main button subscribes to the step's action and the optional skip button to its skip
 * Completable. On completion they report to the listener with the pairing flag set to true or
 * false respectively. The two subscriptions are held in adapter-wide fields, so only one of each
 * kind is live across all pages.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter

import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.tutorial.step.TutorialStep

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action

import kotlinx.android.synthetic.main.tutorial_item.view.*

class TutorialPagerAdapter(private val context: Context, private val stepFinishedListener: StepFinishedListener, private val steps: Array<TutorialStep>): PagerAdapter() {
    // Shared by every page: a new click on any main button disposes the pending action started
    // from any page.
    private var disposable: Disposable? = null
    private var skipDisposable: Disposable? = null

    override fun getCount(): Int {
        return steps.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val item = inflater.inflate(R.layout.tutorial_item, container, false)

        val step = steps[position]
        item.title.text = context.getString(step.title)
        item.iconBackground.background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_light_blue)
        item.description.text = context.getString(step.description)

        // A note with a URL becomes an HTML link made clickable by LinkMovementMethod. A note
        // without a URL is shown as plain text, and with no note the text is set to null.
        step.note?.let { note ->
            if (step.noteUrl != null) {
                item.note.text = HtmlCompat.fromHtml("<a href=\"${step.noteUrl}\">${context.getString(note)}</a> ", HtmlCompat.FROM_HTML_MODE_LEGACY)
                item.note.movementMethod = LinkMovementMethod.getInstance()
            } else {
                item.note.text = context.getString(note) }
        } ?: {item.note.text = null }()


        item.button.text = context.getString(step.buttonTitle)
        // The skip button is shown only when the step provides both a skip action and its title
        step.skip()?.let { skip ->
            step.skipButtonTitle()?.let { title ->
                item.skipButton.setText(title)
                item.skipButton.visibility = View.VISIBLE
                item.skipButton.setOnClickListener {
                    skipDisposable?.dispose()
                    // The empty error handler leaves the pager on this page if the skip action
                    // fails.
                    skipDisposable = skip.subscribe(Action { stepFinishedListener.finished(false) }, { })
                }
            }
        }
        item.button.setOnClickListener {
            disposable?.dispose()
            // Completion reports true, which lets the last step request pairing. An error leaves
            // the page unchanged.
            disposable = step.action().subscribe(Action { stepFinishedListener.finished(true) }, { })
        }
        item.icon.setImageDrawable(ContextCompat.getDrawable(context, step.icon))
        container.addView(item)
        return item
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view === any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Assumes the root of tutorial_item is a ConstraintLayout. Any other root type makes this
        // cast throw ClassCastException.
        container.removeView(any as ConstraintLayout)
    }
}

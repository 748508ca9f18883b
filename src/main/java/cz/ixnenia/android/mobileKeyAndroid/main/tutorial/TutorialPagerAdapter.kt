/*
 * Inflates one tutorial page per step and fills its title, description, icon, optional note and
 * button labels from the step's resource ids. The main button subscribes to the step's action, and
 * the optional skip link subscribes to its skip source. A success from either one notifies the
 * listener, which decides whether to advance. Each page view is its own pager key. The adapter
 * keeps just one action subscription and one skip subscription, shared by every page.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial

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
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step.TutorialStep
import io.reactivex.rxjava3.disposables.Disposable

class TutorialPagerAdapter(private val context: Context, private val stepFinishedListener: StepFinishedListener, private val steps: Array<TutorialStep>) : PagerAdapter() {
    override fun getCount(): Int {
        return steps.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Shared by all pages: a tap on any page's button first disposes an action subscription that
     * is still running, then starts a new one.
     */
    private var disposable: Disposable? = null
    /**
     * Follows the same rule as the action subscription, but is tracked separately from it.
     */
    private var skipDisposable: Disposable? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.tutorial_item, container, false)

        val step = steps[position]
        view.findViewById<TextView>(R.id.title).text = context.getString(step.title)
        view.findViewById<FrameLayout>(R.id.iconBackground).background = ContextCompat.getDrawable(context, R.drawable.background_cyrcle_light_blue)
        view.findViewById<TextView>(R.id.description).text = context.getString(step.description)

        val note = step.note
        val noteView = view.findViewById<TextView>(R.id.note)

        // When the step has a note URL, the note is wrapped in an anchor, and LinkMovementMethod
        // makes that anchor respond to taps. When the step has no note, the note text is cleared.
        if (note != null) {
            if (step.noteUrl != null) {
                noteView.text = HtmlCompat.fromHtml("<a href=\"${step.noteUrl}\">${context.getString(note)}</a> ", HtmlCompat.FROM_HTML_MODE_LEGACY)
                noteView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                noteView.text = context.getString(note)
            }
        } else {
            noteView.text = null
        }

        val button = view.findViewById<Button>(R.id.button)
        button.text = context.getString(step.buttonTitle)

        val skipButton = step.skip()
        val skipButtonTitle = step.skipButtonTitle()
        // The skip link is set up only when the step gives both a skip source and a title.
        // Otherwise the link keeps the visibility set in the layout.
        if (skipButton != null && skipButtonTitle != null) {
            view.findViewById<TextView>(R.id.skipButton).apply {
                setText(skipButtonTitle)
                visibility = View.VISIBLE
                // The error handler is empty, so a skip that fails leaves the pager on the current
                // page.
                setOnClickListener {
                    skipDisposable?.dispose()
                    skipDisposable =
                        skipButton.subscribe(
                            { stepFinishedListener.finished(activatePairing = false) },
                            {}
                        )
                }
            }
        }

        // A successful action reports activatePairing = true, while a skip reports false. An error
        // from the action leaves the page where it is.
        button.setOnClickListener {
            disposable?.dispose()
            disposable = step.action().subscribe(
                { stepFinishedListener.finished(activatePairing = true) },
                {}
            )
        }

        view.findViewById<ImageView>(R.id.icon).apply {
            setImageDrawable((ContextCompat.getDrawable(context, step.icon)))
        }

        // The adapter has to add the view to the container itself. The same view is returned as
        // the key that isViewFromObject compares.
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast expects the root of the inflated tutorial_item to be a ConstraintLayout, since
        // the object passed in is the view returned by instantiateItem.
        container.removeView(`object` as ConstraintLayout)
    }
}

/*
 * Informational step about touch mode that also supplies a note string and a link for it. Its
 * action completes at once, and it offers no skip.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import cz.ixnenia.android.mobileKeyAndroid.R

import io.reactivex.rxjava3.core.Completable

import java.util.Locale

class TouchStep : TutorialStep {

    override val title: Int
        get() = R.string.tutorial_touch_mode_title
    override val description: Int
        get() = R.string.android_tutorial_touch_mode_description
    override val note: Int?
        get() = R.string.android_tutorial_touch_mode_note
    /**
     * Chosen on every read by comparing the default locale's full tag with cs-CZ. Any other tag,
     * plain cs included, gets the second link.
     */
    override val noteUrl: String?
        get() = if (Locale.getDefault().toLanguageTag() == "cs-CZ") "https://wiki.example/pages/viewpage.action?pageId=79003914" else "https://wiki.example/pages/viewpage.action?pageId=78479601"
    override val icon: Int
        get() = R.drawable.ic_tutorial_touch
    override val buttonTitle: Int
        get() = R.string.understand

    override fun action() = Completable.complete()

    override fun skipButtonTitle(): Int? = null

    override fun skip() : Completable? = null
}

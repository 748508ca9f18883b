/*
 * Informational tutorial step with no permission and no skip, whose action completes immediately.
 * Besides the usual texts it supplies a note resource and a note address, overriding the
 * interface's null defaults.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import cz.ixnenia.android.mobile_key_android.R
import io.reactivex.rxjava3.core.Completable
import java.util.Locale

class TouchStep : TutorialStep {
    override val title: Int
        get() = R.string.tutorial_touch_mode_title
    override val description: Int
        get() = R.string.android_tutorial_touch_mode_description
    override val buttonTitle: Int
        get() = R.string.understand
    override fun skipButtonTitle(): Int? = null
    override fun skip(): Completable? = null
    override fun action(): Completable = Completable.complete()

    override val noteUrl: String
        get() = if (Locale.getDefault().toLanguageTag() == "cs-CZ") {
            "https://docs.example/pages/viewpage.action?pageId=79003914"
        } else {
            "https://docs.example/pages/viewpage.action?pageId=78479601"
        }
    override val note = R.string.android_tutorial_touch_mode_note
    override val icon = R.drawable.ic_tutorial_touch
}

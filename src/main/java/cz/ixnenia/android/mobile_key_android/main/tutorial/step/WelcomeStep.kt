/*
 * Defines the first tutorial step. It supplies its title, description, icon and button text as
 * resource ids. Its action completes at once, and both skip members return null.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import cz.ixnenia.android.mobile_key_android.R

import io.reactivex.rxjava3.core.Completable

class WelcomeStep : TutorialStep {
    override fun action(): Completable {
        // Action on button click
        return Completable.complete()
    }

    override fun skipButtonTitle(): Int? = null

    override fun skip(): Completable? = null

    override val buttonTitle: Int get() {
        return R.string.tutorial_welcome_button
    }

    override val description: Int get() {
        return R.string.tutorial_welcome_description_2n
    }

    override val icon: Int get() {
        return R.drawable.ic_tutorial_welcome
    }

    override val title: Int get() {
        return R.string.tutorial_welcome_title
    }

    // false - standard icon
    // true - icon with background
    fun iconBackground(): Boolean {
        return false
    }

}

package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import cz.ixnenia.android.mobile_key_android.R

import io.reactivex.Completable

class WelcomeStep : TutorialStep {
    /**
     * Completes immediately, so this step runs no work on click.
     */
    override fun action(): Completable {
        // Action on button click
        return Completable.complete()
    }

    override fun getButtonTitle(): Int {
        return R.string.tutorial_welcome_button
    }

    override fun getDescription(): Int {
        return R.string.tutorial_welcome_description_2n
    }

    override fun getIcon(): Int {
        return R.drawable.ic_tutorial_welcome
    }

    override fun getTitle(): Int {
        return R.string.tutorial_welcome_title
    }

    // false - standard icon
    // true - icon with background
    override fun iconBackground(): Boolean {
        // Standard icon with no background.
        return false
    }

}

/*
 * Pairing step whose action and skip both complete at once. It is the only step here that returns
 * a non-null skip title and skip Completable.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import cz.ixnenia.android.mobileKeyAndroid.R

import io.reactivex.rxjava3.core.Completable

class PairingStep : TutorialStep {

    override val title: Int
        get() = R.string.tutorial_pairing_title
    override val description: Int
        get() = R.string.tutorial_pairing_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_pairing
    override val buttonTitle: Int
        get() = R.string.tutorial_pairing_button

    override fun action() = Completable.complete()

    override fun skipButtonTitle(): Int? = R.string.skip

    override fun skip() = Completable.complete()
}

/*
 * Tutorial step with no permission request: both skip and action complete immediately, so either
 * button simply moves past it. The main button uses the pairing button text and the other is
 * labelled skip.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import cz.ixnenia.android.mobile_key_android.R
import io.reactivex.rxjava3.core.Completable

class PairingStep : TutorialStep {
    override val title: Int
        get() = R.string.tutorial_pairing_title
    override val description: Int
        get() = R.string.tutorial_pairing_description
    override val buttonTitle: Int
        get() = R.string.tutorial_pairing_button
    override fun skipButtonTitle(): Int? = R.string.skip
    override fun skip(): Completable? = Completable.complete()
    override fun action(): Completable = Completable.complete()

    override val icon = R.drawable.ic_tutorial_pairing
}

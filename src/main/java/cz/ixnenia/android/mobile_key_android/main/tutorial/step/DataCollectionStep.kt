/*
 * Informational tutorial step with no permission and no skip: skipButtonTitle and skip both return
 * null, and action completes at once, so pressing the understand button only acknowledges the
 * text.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import cz.ixnenia.android.mobile_key_android.R
import io.reactivex.rxjava3.core.Completable

class DataCollectionStep : TutorialStep {
    override val title: Int
        get() = R.string.tutorial_data_collection_title
    override val description: Int
        get() = R.string.tutorial_data_collection_description
    override fun skipButtonTitle(): Int? = null
    override val buttonTitle: Int
        get() = R.string.understand
    override fun skip(): Completable? = null
    override fun action(): Completable = Completable.complete()

    override val icon = R.drawable.ic_tutorial_data_collection
}

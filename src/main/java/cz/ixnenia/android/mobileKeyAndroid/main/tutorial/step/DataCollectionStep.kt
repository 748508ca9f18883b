/*
 * Informational step about data collection. Its action completes at once with no side effects, and
 * both skip members return null, so it offers no skip.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import cz.ixnenia.android.mobileKeyAndroid.R

import io.reactivex.rxjava3.core.Completable

class DataCollectionStep : TutorialStep {
    
    override val title: Int
        get() = R.string.tutorial_data_collection_title
    override val description: Int
        get() = R.string.tutorial_data_collection_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_data_collection
    override val buttonTitle: Int
        get() = R.string.understand

    override fun action() = Completable.complete()

    override fun skipButtonTitle(): Int? = null

    override fun skip(): Completable? = null
}

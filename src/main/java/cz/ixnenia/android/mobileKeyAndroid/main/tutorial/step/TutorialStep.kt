/*
 * Contract for a tutorial step: resource ids for its texts and icon, a Completable for the main
 * button, and optional skip support. note and noteUrl default to null.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import io.reactivex.rxjava3.core.Completable

interface TutorialStep {
    val title : Int
    val description : Int
    open val note : Int?
        get() = null
    open val noteUrl : String?
        get() = null
    val icon : Int
    val buttonTitle : Int
    fun action() : Completable
    fun skipButtonTitle() : Int?
    fun skip() : Completable?
}

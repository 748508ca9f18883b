/*
 * Contract each tutorial step implements: resource IDs for title, icon, description and button, an
 * action Completable, an optional skip label and Completable, and optional note fields that
 * default to null.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import androidx.annotation.DrawableRes
import io.reactivex.rxjava3.core.Completable

interface TutorialStep {
    val title: Int
    @get:DrawableRes
    val icon: Int
    val description: Int
    val buttonTitle: Int
    fun skipButtonTitle(): Int?
    fun skip(): Completable?
    fun action(): Completable
    val noteUrl: String? get() = null
    val note: Int? get() = null
}

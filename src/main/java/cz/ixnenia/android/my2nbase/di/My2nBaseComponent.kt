/*
 * Dagger component over My2nBaseModule whose inject method fills an ApiLogger's injectable
 * members.
 */
package cz.ixnenia.android.my2nbase.di

import cz.ixnenia.android.my2nbase.api.ApiLogger
import dagger.Component

/**
 * Dagger component.
 */
@Component(modules = [My2nBaseModule::class])
interface My2nBaseComponent {
    fun inject(apiLogger: ApiLogger)
}

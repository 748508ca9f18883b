/*
 * Dagger singleton component built from My2nApiDaggerModule, used to inject dependencies into
 * ProductionMy2nApi.
 */
package cz.ixnenia.android.my2nApi.di

import cz.ixnenia.android.my2nApi.ProductionMy2nApi

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [My2nApiDaggerModule::class])
internal interface My2nApiDaggerComponent {
    fun inject(my2nApi: ProductionMy2nApi)
}

package cz.ixnenia.android.bleReliable.shared.dagger

import cz.ixnenia.android.bleReliable.facade.impl.BleMediator
import dagger.Component
import javax.inject.Singleton

/**
 * Main dependency injection component for the whole library
 */
@Singleton
@Component(modules = [BleSDKModule::class])
interface BleSDKComponent {
    fun inject(bleMediator: BleMediator)
}

/*
 * Singleton Dagger component built from BleSDKModule; its only job is injecting dependencies into
 * a BleMediator.
 */
package cz.ixnenia.android.ble_reliable.shared.dagger

import cz.ixnenia.android.ble_reliable.facade.impl.BleMediator

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [(BleSDKModule::class)])
interface BleSDKComponent {

    fun inject(bleMediator: BleMediator)
}

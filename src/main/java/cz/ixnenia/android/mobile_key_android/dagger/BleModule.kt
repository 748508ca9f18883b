/*
 * Builds the BLE settings from Preferences and creates the single BLE mediator, which also
 * receives the Context and app state monitor passed to this module's constructor.
 */
package cz.ixnenia.android.mobile_key_android.dagger

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.IAppStateMonitor
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.mobile_key_android.BleSettings
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BleModule(private val context: Context, private val appStateMonitor: IAppStateMonitor) {

    @Provides
    @Singleton
    fun provideIBleSettings(preferences: Preferences): IBleSettings = BleSettings(preferences)

    @Provides
    @Singleton
    fun provideIBleMediator(bleSettings: IBleSettings): IBleMediator = IBleMediator.createInstance(context, bleSettings, appStateMonitor)
}

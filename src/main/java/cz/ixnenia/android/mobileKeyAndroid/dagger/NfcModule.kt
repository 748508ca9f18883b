/*
 * Hilt module that exposes one application-wide NfcManager, built with no arguments the first time
 * something injects it.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NfcModule {

    @Provides
    @Singleton
    fun provideNfcManager(): NfcManager {
        return NfcManager()
    }
}

package cz.ixnenia.android.mobileKeyAndroid.dagger

import cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NfcModule {

    /**
     * Singleton scope, so the whole app shares one NfcManager.
     */
    @Provides
    @Singleton
    fun provideNfcManager(): NfcManager {
        return NfcManager()
    }
}

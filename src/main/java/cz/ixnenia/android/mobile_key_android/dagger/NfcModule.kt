/*
 * Provides one NfcManager per component, built with no arguments and shared by every injection
 * point.
 */
package cz.ixnenia.android.mobile_key_android.dagger

import cz.ixnenia.android.mobile_key_android.nfc.NfcManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NfcModule() {

    @Provides
    @Singleton
    fun provideNfcManager(): NfcManager = NfcManager()
}
